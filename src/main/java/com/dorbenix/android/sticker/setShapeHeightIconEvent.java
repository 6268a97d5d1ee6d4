package com.dorbenix.android.sticker;

import android.view.MotionEvent;

/**
 * Each move event sets the current rectangle shape's height to the finger.
 */
public class setShapeHeightIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.setShapeHeightSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // Reuses onStickerZoomFinished, as setFrameHeightEvent does.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
