/*
 * Full-screen dialog that displays the frame help layout on a transparent window; tapping its
 * close image dismisses it.
 */
package com.dorbenix.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.dorbenix.android.R;

public class HelperDialogFrame extends Dialog implements View.OnClickListener {

    public HelperDialogFrame(Activity a) {
        super(a, R.style.full_screen_dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call has to precede setContentView, since window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.helper_dialog_layout_frame);
        // The transparent background means only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView closeIV = (ImageView) findViewById(R.id.close_iv);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
