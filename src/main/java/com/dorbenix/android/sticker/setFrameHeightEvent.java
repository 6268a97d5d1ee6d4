/*
 * Icon handler that changes the current sticker's frame height on each move and, on lift, reports
 * through the same zoom-finished callback as ZoomIconEvent.
 */
package com.dorbenix.android.sticker;

import android.view.MotionEvent;

public class setFrameHeightEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.setFrameHeightCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // When no listener is set, lifting the finger does nothing.
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
