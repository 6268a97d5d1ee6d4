package com.dorbenix.android.cropper;

/**
 * Options of the crop screen that CropImage starts.
 */
public class CropImageView {

    /** When the crop frame shows its guide lines. */
    public enum Guidelines {
        /** Always. */
        ON
    }
}
