/*
 * Stand-in for GPUImage's GPUImagePosterizeFilter (a GPU renderer, not rebuilt here): posterize to the given number of colour levels. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {
    private final float colorLevels;

    public GPUImagePosterizeFilter(float colorLevels) {
        this.colorLevels = colorLevels;
    }
}
