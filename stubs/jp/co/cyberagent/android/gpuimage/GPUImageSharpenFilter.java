/*
 * Stand-in for GPUImage's GPUImageSharpenFilter (a GPU renderer, not rebuilt here): sharpening, -4 to 4, 0 unchanged. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private final float sharpness;

    public GPUImageSharpenFilter(float sharpness) {
        this.sharpness = sharpness;
    }
}
