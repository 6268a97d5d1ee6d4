/*
 * Stand-in for GPUImage's GPUImageContrastFilter (a GPU renderer, not rebuilt here): contrast, 0 to 4, 1 unchanged. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }
}
