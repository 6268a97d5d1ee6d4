/*
 * Looks up StickerViewActivity's grid and load-more button by id, casts each to its widget type
 * and stores them in the activity's fields; unbind nulls both fields.
 */
package com.dorbenix.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StickerViewActivity_ViewBinding implements Unbinder {
  private StickerViewActivity target;

  @UiThread
  public StickerViewActivity_ViewBinding(StickerViewActivity target) {
    // Defaults the search root to the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StickerViewActivity_ViewBinding(StickerViewActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.imageGrid, "field 'gridView'", GridView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StickerViewActivity target = this.target;
    // Because target is cleared on the first call, a second unbind fails with this exception
    // rather than repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.loadMore = null;
  }
}
