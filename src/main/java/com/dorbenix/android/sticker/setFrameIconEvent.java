package com.dorbenix.android.sticker;

import android.view.MotionEvent;

/**
 * Each move event sets the current text sticker's frame width to the finger.
 */
public class setFrameIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.setFrameCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Reuses onStickerZoomFinished, as setFrameHeightEvent does.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
