package com.dorbenix.android.sticker;

import android.view.MotionEvent;

/**
 * A tap reports the lock icon to the listener (onLockTapped); the listener decides the lock.
 */
public class LockedEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.lockedSticker();
    }
}
