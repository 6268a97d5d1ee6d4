/*
 * Binds the grid, load-more button and no-connection text of StickerGroupActivity by looking each
 * up by id under a root view and assigning it to the activity's fields; unbind clears those fields
 * again and may run only once.
 */
package com.dorbenix.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StickerGroupActivity_ViewBinding implements Unbinder {
  private StickerGroupActivity target;

  @UiThread
  public StickerGroupActivity_ViewBinding(StickerGroupActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickerGroupActivity_ViewBinding(StickerGroupActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.imageGrid, "field 'gridView'", GridView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", Button.class);
    target.noWifi = Utils.findRequiredViewAsType(source, R.id.noWifi, "field 'noWifi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.loadMore = null;
    target.noWifi = null;
  }
}
