/*
 * Stand-in for GPUImage's GPUImageColorMatrixFilter (a GPU renderer, not rebuilt here): a 4x4 colour matrix blended with the original by an intensity.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private final float intensity;
    private final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }
}
