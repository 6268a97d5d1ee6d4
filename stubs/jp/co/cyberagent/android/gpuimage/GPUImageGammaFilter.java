/*
 * Stand-in for GPUImage's GPUImageGammaFilter (a GPU renderer, not rebuilt here): gamma, 0 to 3, 1 unchanged. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGammaFilter extends GPUImageFilter {
    private final float gamma;

    public GPUImageGammaFilter(float gamma) {
        this.gamma = gamma;
    }
}
