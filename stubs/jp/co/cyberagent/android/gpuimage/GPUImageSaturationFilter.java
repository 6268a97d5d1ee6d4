/*
 * Stand-in for GPUImage's GPUImageSaturationFilter (a GPU renderer, not rebuilt here): saturation, 0 to 2, 1 unchanged. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }
}
