/*
 * Stand-in for GPUImage's GPUImageExposureFilter (a GPU renderer, not rebuilt here): exposure, -10 to 10, 0 unchanged. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageExposureFilter extends GPUImageFilter {
    private final float exposure;

    public GPUImageExposureFilter(float exposure) {
        this.exposure = exposure;
    }
}
