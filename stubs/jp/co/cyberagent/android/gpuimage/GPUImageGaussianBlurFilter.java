/*
 * Stand-in for GPUImage's GPUImageGaussianBlurFilter (a GPU renderer, not rebuilt here): Gaussian blur with the given blur size. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private final float blurSize;

    public GPUImageGaussianBlurFilter(float blurSize) {
        this.blurSize = blurSize;
    }
}
