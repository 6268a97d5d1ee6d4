/*
 * Stand-in for GPUImage's GPUImageBrightnessFilter (a GPU renderer, not rebuilt here): brightness, -1 to 1, 0 unchanged. It keeps its value.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private final float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }
}
