package com.dorbenix.android.linecrop;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;

/**
 * The scissor cut: the picture the editor handed over through the application object, shown at
 * the screen's width, on which the user traces the outline to cut out (SomeView). OK with at
 * least one point clears SplashActivity.trashDraw, so the editor makes the cutout from
 * SomeView.points; cancel or back leaves the flag set and nothing is added.
 */
public class LineCropper extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TypoGraphy global = (TypoGraphy) getApplicationContext();
        Bitmap bitmap = global.getBitmap_forground();
        // The editor cuts on a canvas as wide as the screen, so the picture is shown and handed
        // back at the screen's width: the traced points are then the picture's own pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (bitmap != null && bitmap.getWidth() != metrics.widthPixels) {
            bitmap = Bitmap.createScaledBitmap(bitmap, metrics.widthPixels,
                    Math.max(1, Math.round(bitmap.getHeight() * (float) metrics.widthPixels / bitmap.getWidth())), true);
            global.setBitmap_forground(bitmap);
        }
        final SomeView someView = new SomeView(this, bitmap);

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SomeView.points.size() > 0) {
                    SplashActivity.trashDraw = false;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        FrameLayout root = new FrameLayout(this);
        root.addView(someView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        setContentView(root);
    }
}
