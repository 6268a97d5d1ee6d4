/*
 * Callbacks an icon on a StickerView receives for the down, move and up stages of a touch.
 */
package com.dorbenix.android.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
