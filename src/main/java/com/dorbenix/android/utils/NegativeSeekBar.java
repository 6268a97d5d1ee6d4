package com.dorbenix.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A SeekBar whose range may start below zero on every API level. The bar keeps positions
 * 0..(max - min); setMin sets the offset, setMax(max) is the top value (so call it after setMin),
 * setProgress takes a position, and the change listener hears the value, position + min.
 */
public class NegativeSeekBar extends SeekBar {
    private int mMin;

    public NegativeSeekBar(Context context) {
        super(context);
    }

    public NegativeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMin(int min) {
        mMin = min;
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max - mMin);
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {
        if (listener == null) {
            super.setOnSeekBarChangeListener(null);
            return;
        }
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress + mMin, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }
}
