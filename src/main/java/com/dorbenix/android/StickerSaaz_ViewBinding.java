/*
 * Connects the StickerSaaz screen to its layout. The constructor looks up each view by resource
 * id, stores many of those views in fields on the screen object, and gives some of them a click
 * listener that calls one no-argument method on that same object. Each view that gets a listener
 * is also kept in this binder's own fields, because unbind needs it later to detach that listener.
 * Construction has to happen after the screen's layout is in place and before any code reads the
 * bound fields. unbind is the closing call: it clears every field it set on the screen, removes
 * every listener, and can run only once. All listeners share one debounce gate from the binding
 * library, so taps are throttled across all buttons together, not per button.
 */
package com.dorbenix.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.sticker.StickerView;
import com.ritesh.ratiolayout.RatioRelativeLayout;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Holding this Unbinder is the only way to undo the binding, since the views that carry listeners
 * are referenced only from its private fields.
 */
public class StickerSaaz_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind; that null is also how unbind detects a
   * second call.
   */
  private StickerSaaz target;

  /**
   * One field per view that got a click listener below, whether or not the screen also has a field
   * for it; unbind walks these to set each listener back to null. Views bound only as screen
   * fields, like the tabs or the loading bar, get no entry here.
   */
  private View nextView;
  private View choosePhotoView;
  private View grideButtonView;
  private View resizeButtinView;
  private View rotateButtonView;
  private View moveButtomView;
  private View flipHorButtonView;
  private View flipVerButtonView;
  private View canvasViewView;
  private View actionSaveView;
  /**
   * Holds the same view object as target.gpuImageView; the two names differ only in letter case,
   * so keep them apart when editing.
   */
  private View gpuimageView;
  private View colorHolderView;
  private View bgGradientOverlayView;
  private View bgGradientView;
  private View actionBgColorsView;
  private View actionBgAdjustView;
  private View actionBgBlendView;
  private View actionBgRandomView;
  private View actionBgOpacityView;
  private View actionBgGrainView;
  private View actionBgSunView;
  private View actionBgCoverView;
  private View actionBgBokehView;
  private View actionBgShadeView;
  private View bgEffectView;
  private View objectColorButtonView;
  private View fullscreenView;
  private View undoView;
  private View shapeOptionButtonView;
  /**
   * From here to the end, the views are wired to a handler only, so the screen has no field for
   * them and these references are the only handle on them.
   */
  private View setAsTextColorView;
  private View hideColorizeBoxView;
  private View colorizeButtonView;
  private View neonButtonView;
  private View textFormatButtonView;
  private View italicButtonView;
  private View patternButtonView;
  private View textgradientButtonView;
  private View outlineButtonView;
  private View editButtonView;
  private View strokeButtonView;
  private View colorButtonView;
  private View sizeButtonView;
  private View fontButtonView;
  private View fontEngButtonView;
  private View copyObjectButtonView;
  private View copyTxtButtonView;
  private View addPhotoView;
  private View justButtonView;
  private View shadowButtonView;
  private View resizeframeTxtButtonView;
  private View editTxtButtonView;
  private View objectOpacityView;
  private View opacityButtonView;
  private View embossButtonView;
  private View bgButtonView;
  private View actionBgDustView;
  private View shapeAddButtonView;
  private View logoButtonView;
  private View inboxView;
  private View gesturepDrawView;
  private View cropLineView;
  private View redoView;

  /**
   * Searches the whole window: every id below is resolved under the decor view.
   */
  @UiThread
  public StickerSaaz_ViewBinding(StickerSaaz target) {
    // If this runs before the screen's content view is set, the decor view has no
    // addDrawableStickerLoading yet, and the first lookup in the next constructor throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Resolves every view under source, then assigns it, wires it, or both, in the order written;
   * source may be any root that contains all these ids. If an id is missing or its view has the
   * wrong class, the library throws IllegalStateException from that line. Earlier fields stay
   * assigned and earlier listeners stay attached, on a binder the caller never receives, so unbind
   * cannot undo them.
   */
  @UiThread
  public StickerSaaz_ViewBinding(final StickerSaaz target, View source) {
    // Stored so unbind can clear the same object later; the listeners below read the final
    // parameter, not this field.
    this.target = target;

    // Reused scratch reference: each view that is both a field and a click target is looked up
    // once into it, then cast and wired from that same object.
    View view;
    // The quoted text is used only in the exception message when a lookup or cast fails, so
    // changing it changes nothing but that message. Ids and field names do not always match:
    // addDrawableStickerLoading feeds dsLoading, and object feeds objectSTab.
    target.dsLoading = Utils.findRequiredViewAsType(source, R.id.addDrawableStickerLoading, "field 'dsLoading'", ProgressBar.class);
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.objectSTab = Utils.findRequiredViewAsType(source, R.id.object, "field 'objectSTab'", TextView.class);
    target.textTab = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTab'", TextView.class);
    target.backgroundTab = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundTab'", TextView.class);
    target.stickerTab = Utils.findRequiredViewAsType(source, R.id.sticker, "field 'stickerTab'", TextView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", LinearLayout.class);
    target.thumbnails = Utils.findRequiredViewAsType(source, R.id.thumbnails, "field 'thumbnails'", LinearLayout.class);
    target.txt_option = Utils.findRequiredViewAsType(source, R.id.txt_option, "field 'txt_option'", HorizontalScrollView.class);
    target.object_option = Utils.findRequiredViewAsType(source, R.id.objectScroll, "field 'object_option'", HorizontalScrollView.class);
    target.sticker_option = Utils.findRequiredViewAsType(source, R.id.sticker_option, "field 'sticker_option'", HorizontalScrollView.class);
    target.bg_option = Utils.findRequiredViewAsType(source, R.id.bg_option, "field 'bg_option'", LinearLayout.class);
    // Pattern for views that are both a field and a click target: find by id, cast to the field's
    // type (castView throws if the layout holds a different class), remember the view in the
    // binder, then attach the listener.
    view = Utils.findRequiredView(source, R.id.next, "field 'btnNext' and method 'nextClick'");
    target.btnNext = Utils.castView(view, R.id.next, "field 'btnNext'", ImageView.class);
    nextView = view;
    // DebouncingOnClickListener gates clicks with one static flag shared by all its instances. A
    // click closes the gate, posts a task to reopen it on the main thread, then calls doClick. For
    // example, if next and then save are tapped before that posted task runs, only nextClick runs
    // and the save tap is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so the view keeps the screen reachable until
        // unbind replaces the listener with null.
        target.nextClick();
      }
    });
    // obnext and bgnext are only fields; unlike next, they get no listener from this binder.
    target.obbtnNext = Utils.findRequiredViewAsType(source, R.id.obnext, "field 'obbtnNext'", ImageView.class);
    target.bgbtnNext = Utils.findRequiredViewAsType(source, R.id.bgnext, "field 'bgbtnNext'", ImageView.class);
    target.grideLayout_1 = Utils.findRequiredViewAsType(source, R.id.grideLayout_1, "field 'grideLayout_1'", RelativeLayout.class);
    target.grideLayout_2 = Utils.findRequiredViewAsType(source, R.id.grideLayout_2, "field 'grideLayout_2'", RelativeLayout.class);
    target.grideLayout_3 = Utils.findRequiredViewAsType(source, R.id.grideLayout_3, "field 'grideLayout_3'", RelativeLayout.class);
    // choose_photo is cast to a RelativeLayout, so the whole row is the tap target for
    // onChoosePhoto.
    view = Utils.findRequiredView(source, R.id.choose_photo, "field 'choose_photo' and method 'onChoosePhoto'");
    target.choose_photo = Utils.castView(view, R.id.choose_photo, "field 'choose_photo'", RelativeLayout.class);
    choosePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChoosePhoto();
      }
    });
    target.toolsContainer = Utils.findRequiredViewAsType(source, R.id.toolsContainer, "field 'toolsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.grideButton, "field 'grideButton' and method 'grideAction'");
    target.grideButton = Utils.castView(view, R.id.grideButton, "field 'grideButton'", ImageView.class);
    grideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.grideAction();
      }
    });
    target.toolsButton = Utils.findRequiredViewAsType(source, R.id.toolsButton, "field 'toolsButton'", ImageView.class);
    // The id and field keep the spelling resizeButtin, but the handler is resizeText; the method
    // called here, not the id, decides what a click does.
    view = Utils.findRequiredView(source, R.id.resizeButtin, "field 'resizeButtin' and method 'resizeText'");
    target.resizeButtin = Utils.castView(view, R.id.resizeButtin, "field 'resizeButtin'", ImageView.class);
    resizeButtinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resizeText();
      }
    });
    // rotateButton, moveButtom, flipHorButton and flipVerButton each have both a screen field and
    // a handler, so each appears in both the field-clearing block and the listener-removal block
    // of unbind.
    view = Utils.findRequiredView(source, R.id.rotateButton, "field 'rotateButton' and method 'rotateText'");
    target.rotateButton = Utils.castView(view, R.id.rotateButton, "field 'rotateButton'", ImageView.class);
    rotateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.rotateText();
      }
    });
    view = Utils.findRequiredView(source, R.id.moveButtom, "field 'moveButtom' and method 'onMovement'");
    target.moveButtom = Utils.castView(view, R.id.moveButtom, "field 'moveButtom'", ImageView.class);
    moveButtomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMovement();
      }
    });
    view = Utils.findRequiredView(source, R.id.flipHorButton, "field 'flipHorButton' and method 'flipHorSticker'");
    target.flipHorButton = Utils.castView(view, R.id.flipHorButton, "field 'flipHorButton'", ImageView.class);
    flipHorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flipHorSticker();
      }
    });
    view = Utils.findRequiredView(source, R.id.flipVerButton, "field 'flipVerButton' and method 'flipVerSticker'");
    target.flipVerButton = Utils.castView(view, R.id.flipVerButton, "field 'flipVerButton'", ImageView.class);
    flipVerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flipVerSticker();
      }
    });
    // lock is bound to btnlock as a field only; no click handler is attached to it here.
    target.btnlock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'btnlock'", ImageView.class);
    // The drawing surface itself is clickable: taps on the StickerView, not only on buttons, reach
    // onCanvseViewClicked, under the same shared debounce as every button.
    view = Utils.findRequiredView(source, R.id.canvasView, "field 'canvasView' and method 'onCanvseViewClicked'");
    target.canvasView = Utils.castView(view, R.id.canvasView, "field 'canvasView'", StickerView.class);
    canvasViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCanvseViewClicked();
      }
    });
    // Because of the debounce, a fast double tap on save that lands before the gate reopens
    // produces one onSaveProject call, not two.
    view = Utils.findRequiredView(source, R.id.action_save, "field 'action_save' and method 'onSaveProject'");
    target.action_save = Utils.castView(view, R.id.action_save, "field 'action_save'", ImageView.class);
    actionSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveProject();
      }
    });
    // NotificationBadge and CustomImageView are used without an import, so they resolve to classes
    // in this same package.
    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", NotificationBadge.class);
    target.blackView = Utils.findRequiredViewAsType(source, R.id.relbmsd, "field 'blackView'", RelativeLayout.class);
    // The id gpuimage feeds the screen field gpuImageView, a GPUImageView from the gpuimage
    // library, and its clicks go to onGpuImageClicked.
    view = Utils.findRequiredView(source, R.id.gpuimage, "field 'gpuImageView' and method 'onGpuImageClicked'");
    target.gpuImageView = Utils.castView(view, R.id.gpuimage, "field 'gpuImageView'", GPUImageView.class);
    gpuimageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGpuImageClicked();
      }
    });
    // colorHolder is cast to CustomImageView, so a plain ImageView under color_holder in the
    // layout would fail the cast and throw.
    view = Utils.findRequiredView(source, R.id.color_holder, "field 'colorHolder' and method 'onColorHolderClicked'");
    target.colorHolder = Utils.castView(view, R.id.color_holder, "field 'colorHolder'", CustomImageView.class);
    colorHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onColorHolderClicked();
      }
    });
    // gradient_holder and fullCanvas are plain FrameLayout fields with no handlers.
    target.gradientHolder = Utils.findRequiredViewAsType(source, R.id.gradient_holder, "field 'gradientHolder'", FrameLayout.class);
    target.fullCanvas = Utils.findRequiredViewAsType(source, R.id.fullCanvas, "field 'fullCanvas'", FrameLayout.class);
    // Two similar ids go to different handlers: bgGradientOverlay calls onActionGradient and fills
    // bg_Gradient, while bgGradient calls onGradientBg and fills bg_Grad.
    view = Utils.findRequiredView(source, R.id.bgGradientOverlay, "field 'bg_Gradient' and method 'onActionGradient'");
    target.bg_Gradient = Utils.castView(view, R.id.bgGradientOverlay, "field 'bg_Gradient'", RelativeLayout.class);
    bgGradientOverlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionGradient();
      }
    });
    view = Utils.findRequiredView(source, R.id.bgGradient, "field 'bg_Grad' and method 'onGradientBg'");
    target.bg_Grad = Utils.castView(view, R.id.bgGradient, "field 'bg_Grad'", RelativeLayout.class);
    bgGradientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGradientBg();
      }
    });
    // The background rows from action_bg_colors to action_bg_shade share one shape, a
    // RelativeLayout field plus a handler. action_bg_dust further down is wired to onActionDust
    // only, with no field.
    view = Utils.findRequiredView(source, R.id.action_bg_colors, "field 'bgRGB' and method 'onActionColorBalance'");
    target.bgRGB = Utils.castView(view, R.id.action_bg_colors, "field 'bgRGB'", RelativeLayout.class);
    actionBgColorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionColorBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_adjust, "field 'bgAdjust' and method 'onActionAdjust'");
    target.bgAdjust = Utils.castView(view, R.id.action_bg_adjust, "field 'bgAdjust'", RelativeLayout.class);
    actionBgAdjustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionAdjust();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_blend, "field 'bgBlend' and method 'onActionBlend'");
    target.bgBlend = Utils.castView(view, R.id.action_bg_blend, "field 'bgBlend'", RelativeLayout.class);
    actionBgBlendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBlend();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_random, "field 'bgRandom' and method 'onActionRandom'");
    target.bgRandom = Utils.castView(view, R.id.action_bg_random, "field 'bgRandom'", RelativeLayout.class);
    actionBgRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionRandom();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_opacity, "field 'bgOpacity' and method 'onActionBackOpacity'");
    target.bgOpacity = Utils.castView(view, R.id.action_bg_opacity, "field 'bgOpacity'", RelativeLayout.class);
    actionBgOpacityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBackOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_grain, "field 'bgGrain' and method 'onActionGrain'");
    target.bgGrain = Utils.castView(view, R.id.action_bg_grain, "field 'bgGrain'", RelativeLayout.class);
    actionBgGrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionGrain();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_sun, "field 'bgSun' and method 'onActionSun'");
    target.bgSun = Utils.castView(view, R.id.action_bg_sun, "field 'bgSun'", RelativeLayout.class);
    actionBgSunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionSun();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_cover, "field 'bgCover' and method 'onActionCover'");
    target.bgCover = Utils.castView(view, R.id.action_bg_cover, "field 'bgCover'", RelativeLayout.class);
    actionBgCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_bokeh, "field 'bgBokeh' and method 'onActionBokeh'");
    target.bgBokeh = Utils.castView(view, R.id.action_bg_bokeh, "field 'bgBokeh'", RelativeLayout.class);
    actionBgBokehView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionBokeh();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_shade, "field 'bgShade' and method 'onActionShade'");
    target.bgShade = Utils.castView(view, R.id.action_bg_shade, "field 'bgShade'", RelativeLayout.class);
    actionBgShadeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionShade();
      }
    });
    // bgEffect and objectColorButton close this run of RelativeLayout rows with both a field and a
    // handler; objectColorButton feeds the field objectColor.
    view = Utils.findRequiredView(source, R.id.bgEffect, "field 'bgEffect' and method 'onEffectClicked'");
    target.bgEffect = Utils.castView(view, R.id.bgEffect, "field 'bgEffect'", RelativeLayout.class);
    bgEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEffectClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.objectColorButton, "field 'objectColor' and method 'onObjectColor'");
    target.objectColor = Utils.castView(view, R.id.objectColorButton, "field 'objectColor'", RelativeLayout.class);
    objectColorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onObjectColor();
      }
    });
    // beforAfter and originalPhoto are ImageView fields only; nothing here reacts to touching
    // them.
    target.beforAfter = Utils.findRequiredViewAsType(source, R.id.beforAfter, "field 'beforAfter'", ImageView.class);
    target.originalPhoto = Utils.findRequiredViewAsType(source, R.id.originalPhoto, "field 'originalPhoto'", ImageView.class);
    // The fullscreen view forwards to LayersLayout, so what a click does is set by this line, not
    // by the view's id.
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'LayersLayout'");
    target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
    fullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.LayersLayout();
      }
    });
    // RatioRelativeLayout comes from the ratiolayout library and Toolbar from the support library,
    // so the layout must declare those exact classes for the cast to pass.
    target.percentFrameLayout = Utils.findRequiredViewAsType(source, R.id.percentFrameLayout, "field 'percentFrameLayout'", RatioRelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.photoScrollbar = Utils.findRequiredViewAsType(source, R.id.photoScrollbar, "field 'photoScrollbar'", HorizontalScrollView.class);
    // undo is wired here and redo last of all; both go through the shared debounce, so pressing
    // one right after the other can drop the second press.
    view = Utils.findRequiredView(source, R.id.undo, "field 'undoBtn' and method 'undoAction'");
    target.undoBtn = Utils.castView(view, R.id.undo, "field 'undoBtn'", ImageView.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.undoAction();
      }
    });
    // colorizePhoto is typed as the nested TouchView class from AndroidDetechTouch, imported by
    // its nested name.
    target.colorizePhoto = Utils.findRequiredViewAsType(source, R.id.colorizePhoto, "field 'colorizePhoto'", TouchView.class);
    target.colorPlatte = Utils.findRequiredViewAsType(source, R.id.colorPlatte, "field 'colorPlatte'", RelativeLayout.class);
    target.colorizeOption = Utils.findRequiredViewAsType(source, R.id.colorize_option, "field 'colorizeOption'", LinearLayout.class);
    // shapeOptionButton is the last view that gets a screen field; every later id is wired to a
    // handler only.
    view = Utils.findRequiredView(source, R.id.shapeOptionButton, "field 'shapeOptionButton' and method 'onShapeOption'");
    target.shapeOptionButton = Utils.castView(view, R.id.shapeOptionButton, "field 'shapeOptionButton'", RelativeLayout.class);
    shapeOptionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShapeOption();
      }
    });
    // findRequiredView still throws if this id is absent, even though the screen keeps no field
    // for it, so the layout must contain every handler-only id as well.
    view = Utils.findRequiredView(source, R.id.set_as_text_color, "method 'onSelectColorize'");
    setAsTextColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectColorize();
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_colorize_box, "method 'onHideColorize'");
    hideColorizeBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHideColorize();
      }
    });
    view = Utils.findRequiredView(source, R.id.colorizeButton, "method 'onColorize'");
    colorizeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onColorize();
      }
    });
    // The text styling buttons each map one id to one handler; PatternButton and EmbossButton keep
    // their capitalised ids and call PatternText and onEmbossButtonClicked.
    view = Utils.findRequiredView(source, R.id.neonButton, "method 'neonText'");
    neonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.neonText();
      }
    });
    view = Utils.findRequiredView(source, R.id.textFormatButton, "method 'formatText'");
    textFormatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.formatText();
      }
    });
    view = Utils.findRequiredView(source, R.id.italicButton, "method 'italicText'");
    italicButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.italicText();
      }
    });
    view = Utils.findRequiredView(source, R.id.PatternButton, "method 'PatternText'");
    patternButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.PatternText();
      }
    });
    view = Utils.findRequiredView(source, R.id.textgradientButton, "method 'gradientText'");
    textgradientButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gradientText();
      }
    });
    view = Utils.findRequiredView(source, R.id.outlineButton, "method 'outlineText'");
    outlineButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.outlineText();
      }
    });
    // editButton calls newTextClicked, while editTxtButton further down calls onEditCurrentText;
    // the similar ids lead to different handlers.
    view = Utils.findRequiredView(source, R.id.editButton, "method 'newTextClicked'");
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.strokeButton, "method 'strokeText'");
    strokeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.strokeText();
      }
    });
    view = Utils.findRequiredView(source, R.id.colorButton, "method 'onTextColorClicked'");
    colorButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextColorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sizeButton, "method 'onSizeButtonClicked'");
    sizeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSizeButtonClicked();
      }
    });
    // fontButton calls onPersinaFontClicked and fontEngButton calls onEnglishFontClicked; only the
    // id decides which of the two runs.
    view = Utils.findRequiredView(source, R.id.fontButton, "method 'onPersinaFontClicked'");
    fontButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPersinaFontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fontEngButton, "method 'onEnglishFontClicked'");
    fontEngButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnglishFontClicked();
      }
    });
    // copyObjectButton and copyTxtButton are separate ids with separate handlers, onCopyObjClicked
    // and onCopyTxtClicked.
    view = Utils.findRequiredView(source, R.id.copyObjectButton, "method 'onCopyObjClicked'");
    copyObjectButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyObjClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyTxtButton, "method 'onCopyTxtClicked'");
    copyTxtButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyTxtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addPhoto, "method 'addPhotoAction'");
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addPhotoAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.justButton, "method 'onJustClicked'");
    justButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJustClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shadowButton, "method 'onShadowClicked'");
    shadowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShadowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.resizeframeTxtButton, "method 'resizeFrame'");
    resizeframeTxtButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.resizeFrame();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTxtButton, "method 'onEditCurrentText'");
    editTxtButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEditCurrentText();
      }
    });
    // objectOpacity, opacityButton and logoButton each have their own handler; logoButton calls
    // onLogoOpacity.
    view = Utils.findRequiredView(source, R.id.objectOpacity, "method 'onObjectOpacity'");
    objectOpacityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onObjectOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.opacityButton, "method 'onOpacity'");
    opacityButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.EmbossButton, "method 'onEmbossButtonClicked'");
    embossButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmbossButtonClicked();
      }
    });
    // bgButton calls onBgButtonClicked; it is separate from the backgroundTab field bound at the
    // top, which gets no listener here.
    view = Utils.findRequiredView(source, R.id.bgButton, "method 'onBgButtonClicked'");
    bgButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBgButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_dust, "method 'onActionDust'");
    actionBgDustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onActionDust();
      }
    });
    view = Utils.findRequiredView(source, R.id.shapeAddButton, "method 'onShapeAdd'");
    shapeAddButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShapeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoButton, "method 'onLogoOpacity'");
    logoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogoOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.inbox, "method 'onInboxClicked'");
    inboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInboxClicked();
      }
    });
    // gesturepDraw and cropLine route to onGestureDrawClicked and onLineCropClicked.
    view = Utils.findRequiredView(source, R.id.gesturepDraw, "method 'onGestureDrawClicked'");
    gesturepDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGestureDrawClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cropLine, "method 'onLineCropClicked'");
    cropLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLineCropClicked();
      }
    });
    // redo is looked up last, so a layout without it fails only after all other fields and
    // listeners are already in place.
    view = Utils.findRequiredView(source, R.id.redo, "method 'redoAction'");
    redoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redoAction();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local and nulling this.target before any clearing means a second call sees
    // null and throws, instead of clearing again.
    StickerSaaz target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the fields the constructor assigned, in the same order; a field added to the
    // constructor needs a matching line here, or the screen keeps that view after unbind.
    target.dsLoading = null;
    target.cover_iv = null;
    target.imageView = null;
    target.objectSTab = null;
    target.textTab = null;
    target.backgroundTab = null;
    target.stickerTab = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.thumbnails = null;
    target.txt_option = null;
    target.object_option = null;
    target.sticker_option = null;
    target.bg_option = null;
    target.btnNext = null;
    target.obbtnNext = null;
    target.bgbtnNext = null;
    target.grideLayout_1 = null;
    target.grideLayout_2 = null;
    target.grideLayout_3 = null;
    target.choose_photo = null;
    target.toolsContainer = null;
    target.grideButton = null;
    target.toolsButton = null;
    target.resizeButtin = null;
    target.rotateButton = null;
    target.moveButtom = null;
    target.flipHorButton = null;
    target.flipVerButton = null;
    target.btnlock = null;
    target.canvasView = null;
    target.action_save = null;
    target.badge = null;
    target.blackView = null;
    target.gpuImageView = null;
    target.colorHolder = null;
    target.gradientHolder = null;
    target.fullCanvas = null;
    target.bg_Gradient = null;
    target.bg_Grad = null;
    target.bgRGB = null;
    target.bgAdjust = null;
    target.bgBlend = null;
    target.bgRandom = null;
    target.bgOpacity = null;
    target.bgGrain = null;
    target.bgSun = null;
    target.bgCover = null;
    target.bgBokeh = null;
    target.bgShade = null;
    target.bgEffect = null;
    target.objectColor = null;
    target.beforAfter = null;
    target.originalPhoto = null;
    target.fullscreen = null;
    target.percentFrameLayout = null;
    target.toolbar = null;
    target.photoScrollbar = null;
    target.undoBtn = null;
    target.colorizePhoto = null;
    target.colorPlatte = null;
    target.colorizeOption = null;
    target.shapeOptionButton = null;

    // Replacing each listener with null breaks the view-to-listener-to-screen chain that the
    // anonymous classes created; nulling the binder field then drops the binder's own hold on the
    // view.
    nextView.setOnClickListener(null);
    nextView = null;
    choosePhotoView.setOnClickListener(null);
    choosePhotoView = null;
    grideButtonView.setOnClickListener(null);
    grideButtonView = null;
    resizeButtinView.setOnClickListener(null);
    resizeButtinView = null;
    rotateButtonView.setOnClickListener(null);
    rotateButtonView = null;
    moveButtomView.setOnClickListener(null);
    moveButtomView = null;
    flipHorButtonView.setOnClickListener(null);
    flipHorButtonView = null;
    flipVerButtonView.setOnClickListener(null);
    flipVerButtonView = null;
    // The screen's canvasView field was cleared above, so at this point the binder's own reference
    // is what still reaches the StickerView to detach its listener.
    canvasViewView.setOnClickListener(null);
    canvasViewView = null;
    actionSaveView.setOnClickListener(null);
    actionSaveView = null;
    gpuimageView.setOnClickListener(null);
    gpuimageView = null;
    colorHolderView.setOnClickListener(null);
    colorHolderView = null;
    bgGradientOverlayView.setOnClickListener(null);
    bgGradientOverlayView = null;
    bgGradientView.setOnClickListener(null);
    bgGradientView = null;
    actionBgColorsView.setOnClickListener(null);
    actionBgColorsView = null;
    actionBgAdjustView.setOnClickListener(null);
    actionBgAdjustView = null;
    actionBgBlendView.setOnClickListener(null);
    actionBgBlendView = null;
    actionBgRandomView.setOnClickListener(null);
    actionBgRandomView = null;
    actionBgOpacityView.setOnClickListener(null);
    actionBgOpacityView = null;
    actionBgGrainView.setOnClickListener(null);
    actionBgGrainView = null;
    actionBgSunView.setOnClickListener(null);
    actionBgSunView = null;
    actionBgCoverView.setOnClickListener(null);
    actionBgCoverView = null;
    actionBgBokehView.setOnClickListener(null);
    actionBgBokehView = null;
    actionBgShadeView.setOnClickListener(null);
    actionBgShadeView = null;
    bgEffectView.setOnClickListener(null);
    bgEffectView = null;
    objectColorButtonView.setOnClickListener(null);
    objectColorButtonView = null;
    fullscreenView.setOnClickListener(null);
    fullscreenView = null;
    undoView.setOnClickListener(null);
    undoView = null;
    shapeOptionButtonView.setOnClickListener(null);
    shapeOptionButtonView = null;
    // These views never had a screen field, so this block is the only place their listeners are
    // removed.
    setAsTextColorView.setOnClickListener(null);
    setAsTextColorView = null;
    hideColorizeBoxView.setOnClickListener(null);
    hideColorizeBoxView = null;
    colorizeButtonView.setOnClickListener(null);
    colorizeButtonView = null;
    neonButtonView.setOnClickListener(null);
    neonButtonView = null;
    textFormatButtonView.setOnClickListener(null);
    textFormatButtonView = null;
    italicButtonView.setOnClickListener(null);
    italicButtonView = null;
    patternButtonView.setOnClickListener(null);
    patternButtonView = null;
    textgradientButtonView.setOnClickListener(null);
    textgradientButtonView = null;
    outlineButtonView.setOnClickListener(null);
    outlineButtonView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    strokeButtonView.setOnClickListener(null);
    strokeButtonView = null;
    colorButtonView.setOnClickListener(null);
    colorButtonView = null;
    sizeButtonView.setOnClickListener(null);
    sizeButtonView = null;
    fontButtonView.setOnClickListener(null);
    fontButtonView = null;
    fontEngButtonView.setOnClickListener(null);
    fontEngButtonView = null;
    copyObjectButtonView.setOnClickListener(null);
    copyObjectButtonView = null;
    copyTxtButtonView.setOnClickListener(null);
    copyTxtButtonView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    justButtonView.setOnClickListener(null);
    justButtonView = null;
    shadowButtonView.setOnClickListener(null);
    shadowButtonView = null;
    resizeframeTxtButtonView.setOnClickListener(null);
    resizeframeTxtButtonView = null;
    editTxtButtonView.setOnClickListener(null);
    editTxtButtonView = null;
    objectOpacityView.setOnClickListener(null);
    objectOpacityView = null;
    opacityButtonView.setOnClickListener(null);
    opacityButtonView = null;
    embossButtonView.setOnClickListener(null);
    embossButtonView = null;
    bgButtonView.setOnClickListener(null);
    bgButtonView = null;
    actionBgDustView.setOnClickListener(null);
    actionBgDustView = null;
    shapeAddButtonView.setOnClickListener(null);
    shapeAddButtonView = null;
    logoButtonView.setOnClickListener(null);
    logoButtonView = null;
    inboxView.setOnClickListener(null);
    inboxView = null;
    gesturepDrawView.setOnClickListener(null);
    gesturepDrawView = null;
    cropLineView.setOnClickListener(null);
    cropLineView = null;
    // Each listener field declared at the top must appear once in this block, or its listener
    // stays attached and keeps the screen reachable.
    redoView.setOnClickListener(null);
    redoView = null;
  }
}
