/*
 * Binds a ResultActivity's layout views to its fields and routes clicks on six views to its
 * handler methods, then undoes all of it in unbind. The constructor looks up each view by id under
 * the source view, casts it to the field's type, and keeps each clickable view so that unbind can
 * later detach its listener. The layout must already be set when the binding is built, and unbind
 * works once only.
 */
package com.dorbenix.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can null out the activity's fields; a null value means the bindings are
   * already cleared.
   */
  private ResultActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. The wall and back
   * views have no matching field on the target.
   */
  private View sendStickerClickView;
  private View instaClickView;
  private View shareClickView;
  private View saveClickView;
  private View wallClickView;
  private View backClickView;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    // Uses the window's decor view as the search root, so every view in the content layout can be
    // found; setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the description string when the id is
    // absent, so a layout missing any of these views stops construction.
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.canvas = Utils.findRequiredViewAsType(source, R.id.canvas, "field 'canvas'", FrameLayout.class);
    target.backgroung = Utils.findRequiredViewAsType(source, R.id.background_holder, "field 'backgroung'", ImageView.class);
    target.foreground = Utils.findRequiredViewAsType(source, R.id.foreground_holder, "field 'foreground'", ImageView.class);
    // Views that are both a field and a click source are found once, cast into the field, and then
    // given the listener; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.send_sticker, "field 'sendsticker' and method 'onSendStickyClicked'");
    target.sendsticker = Utils.castView(view, R.id.send_sticker, "field 'sendsticker'", LinearLayout.class);
    sendStickerClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive right after a handled one, so a
    // double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendStickyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_insta, "field 'instabtn' and method 'onInstaClicked'");
    target.instabtn = Utils.castView(view, R.id.action_insta, "field 'instabtn'", LinearLayout.class);
    instaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_share, "field 'sharebtn' and method 'onShareClicked'");
    target.sharebtn = Utils.castView(view, R.id.action_share, "field 'sharebtn'", LinearLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.blackView = Utils.findRequiredViewAsType(source, R.id.relbmsd, "field 'blackView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.action_save, "field 'action_save' and method 'onSaveClicked'");
    target.action_save = Utils.castView(view, R.id.action_save, "field 'action_save'", LinearLayout.class);
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    // action_wall and back_ic only get click handlers; no target field receives them.
    view = Utils.findRequiredView(source, R.id.action_wall, "method 'onWallClicked'");
    wallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_ic, "method 'onBackClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the listener views below would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover_iv = null;
    target.canvas = null;
    target.backgroung = null;
    target.foreground = null;
    target.sendsticker = null;
    target.instabtn = null;
    target.sharebtn = null;
    target.blackView = null;
    target.action_save = null;

    // Removing the anonymous listeners drops their references to the activity, so the views no
    // longer keep it reachable.
    sendStickerClickView.setOnClickListener(null);
    sendStickerClickView = null;
    instaClickView.setOnClickListener(null);
    instaClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    wallClickView.setOnClickListener(null);
    wallClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
