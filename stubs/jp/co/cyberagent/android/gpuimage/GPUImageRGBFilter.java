/*
 * Stand-in for GPUImage's GPUImageRGBFilter (a GPU renderer, not rebuilt here): scales the red, green and blue channels; 1 unchanged.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {
    private final float red;
    private final float green;
    private final float blue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
