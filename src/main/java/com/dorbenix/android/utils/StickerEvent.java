package com.dorbenix.android.utils;

import android.graphics.Bitmap;

/**
 * Carries a sticker picture to the editor, which adds it to the canvas.
 */
public class StickerEvent {
    public Bitmap img;
}
