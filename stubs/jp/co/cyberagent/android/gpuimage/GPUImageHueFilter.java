/*
 * Stand-in for GPUImage's GPUImageHueFilter (a GPU renderer, not rebuilt here): hue rotation in degrees. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {
    private final float hue;

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }
}
