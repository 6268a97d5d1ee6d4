/*
 * Stand-in for GPUImage's GPUImageEmbossFilter (a GPU renderer, not rebuilt here): emboss with the given intensity. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImageFilter {
    private final float intensity;

    public GPUImageEmbossFilter(float intensity) {
        this.intensity = intensity;
    }
}
