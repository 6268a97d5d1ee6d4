/*
 * Activity that only inflates the layout_edit_which layout and has no behaviour of its own.
 */
package com.dorbenix.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class WhichOne extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_edit_which);
    }
}
