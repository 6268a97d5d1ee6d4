/*
 * Stand-in for GPUImage's GPUImageFilterGroup (a GPU renderer, not rebuilt here): a list of filters applied one after another; it keeps the list.
 */
package jp.co.cyberagent.android.gpuimage;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }
}
