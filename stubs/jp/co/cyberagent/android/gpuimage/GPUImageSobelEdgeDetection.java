/*
 * Stand-in for GPUImage's GPUImageSobelEdgeDetection (a GPU renderer, not rebuilt here): Sobel edge detection with the given line size. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSobelEdgeDetection extends GPUImageFilter {
    private final float lineSize;

    public GPUImageSobelEdgeDetection(float lineSize) {
        this.lineSize = lineSize;
    }
}
