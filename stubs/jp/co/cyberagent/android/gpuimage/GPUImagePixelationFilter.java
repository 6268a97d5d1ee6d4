/*
 * Stand-in for GPUImage's GPUImagePixelationFilter (a GPU renderer, not rebuilt here): pixelation with the given pixel size. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
    private final float pixel;

    public GPUImagePixelationFilter(float pixel) {
        this.pixel = pixel;
    }
}
