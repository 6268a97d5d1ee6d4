/*
 * Stand-in for GPUImage's GPUImageFilter (a GPU renderer, not rebuilt here): the base filter. It draws nothing itself; GPUImageView shows its image unfiltered and the filters only keep their values.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    public GPUImageFilter() {
    }
}
