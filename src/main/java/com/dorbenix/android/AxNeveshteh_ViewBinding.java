/*
 * Connects an AxNeveshteh screen to the views of its inflated layout, and sends taps on many of
 * those views to the screen's handler methods. The constructor looks up each view by id under one
 * root view and stores it in a field of the target. For each clickable view it also installs a
 * DebouncingOnClickListener whose doClick calls one target method. Every view that gets a listener
 * is kept in a private view field of this binding. unbind clears the target's fields, then uses
 * those kept view fields to remove each listener and drop the view. Binding needs the target's
 * layout to exist already, unbind may succeed only once per instance, and both are marked for the
 * UI thread.
 */
package com.dorbenix.android;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.utils.MovableFloatingActionButton;
import com.dorbenix.android.utils.RatioRelativeLayout;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Implements Unbinder, so whoever creates this object can release every binding through that one
 * interface. Until unbind runs, the binding holds the target strongly through the field below.
 */
public class AxNeveshteh_ViewBinding implements Unbinder {
  /**
   * Set by the constructor before any lookup and cleared at the start of unbind. A null value
   * marks this binding as already released, and unbind checks for that before doing anything else.
   */
  private com.dorbenix.android.AxNeveshteh target;

  /**
   * Each view field holds one view that got a click listener in the constructor, so unbind can
   * later call setOnClickListener(null) on exactly those views. Views bound only to target fields
   * get no listener and have no entry here. When a view is both, the binding keeps its own copy
   * because unbind nulls the target's field before it reaches the listeners.
   */
  private View view2131231367;

  private View view2131230930;

  private View view2131231484;

  private View view2131231483;

  private View view2131231493;

  private View view2131231492;

  private View view2131231329;

  private View view2131231330;

  private View view2131231079;

  private View view2131231078;

  private View view2131231080;

  private View view2131231127;

  private View view2131231318;

  private View view2131230912;

  private View view2131230784;

  private View view2131231119;

  private View view2131230956;

  private View view2131230847;

  private View view2131230846;

  private View view2131230762;

  private View view2131230759;

  private View view2131230760;

  private View view2131230767;

  private View view2131230766;

  private View view2131230765;

  private View view2131230763;

  private View view2131230845;

  private View view2131231379;

  private View view2131231101;

  private View view2131231793;

  private View view2131231026;

  private View view2131231740;

  private View view2131231582;

  /**
   * This field and every view field declared after it belong to views that have a handler but no
   * target field. For those views, this binding is the only reference held outside the view
   * hierarchy.
   */
  private View view2131231053;

  private View view2131231510;

  private View view2131230940;

  private View view2131231794;

  private View view2131231481;

  private View view2131231052;

  private View view2131231549;

  private View view2131231148;

  private View view2131230958;

  private View view2131230960;

  private View view2131230739;

  private View view2131231653;

  private View view2131231242;

  private View view2131231722;

  private View view2131231149;

  private View view2131231639;

  private View view2131231393;

  private View view2131231389;

  private View view2131231032;

  private View view2131230948;

  private View view2131231485;

  private View view2131231600;

  private View view2131231082;

  private View view2131231085;

  private View view2131230730;

  private View view2131230973;

  private View view2131230975;

  private View view2131230810;

  private View view2131231252;

  private View view2131231551;

  private View view2131231035;

  private View view2131231380;

  private View view2131231652;

  private View view2131231390;

  private View view2131230844;

  private View view2131230764;

  private View view2131231581;

  private View view2131231295;

  private View view2131231236;

  private View view2131231799;

  private View view2131231106;

  private View view2131230981;

  /**
   * Binds against the target's window decor view, the root of the whole window hierarchy, so any
   * id in the screen's layout can be found under it. The target must already have its content view
   * set; otherwise the first required lookup throws and the constructor does not complete.
   */
  @UiThread
  public AxNeveshteh_ViewBinding(com.dorbenix.android.AxNeveshteh target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AxNeveshteh_ViewBinding(final com.dorbenix.android.AxNeveshteh target, View source) {
    this.target = target;

    // One local is reused for every view that needs a listener. Each use copies it into its own
    // binding field before the next lookup overwrites it.
    View view;
    // findRequiredViewAsType looks up the id under source and casts to the given class in one
    // call. The quoted text is used only to build the exception message when the view is absent or
    // of another type; it has no effect on a successful lookup.
    target.dsLoading = Utils.findRequiredViewAsType(source, R.id.addDrawableStickerLoading, "field 'dsLoading'", ProgressBar.class);
    target.cover_iv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'cover_iv'", ImageView.class);
    target.gpucopy = Utils.findRequiredViewAsType(source, R.id.gpucopy, "field 'gpucopy'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // The field name and the id differ here: objectSTab is read from R.id.object. The same holds
    // further down for object_option, matnOnline, blackView, bg_Gradient, bgRGB, the action_bg_
    // views and others. When tracing a field into a layout, follow the R.id argument, not the
    // field name.
    target.objectSTab = Utils.findRequiredViewAsType(source, R.id.object, "field 'objectSTab'", LinearLayout.class);
    target.textTab = Utils.findRequiredViewAsType(source, R.id.text, "field 'textTab'", LinearLayout.class);
    target.backgroundTab = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundTab'", LinearLayout.class);
    target.stickerTab = Utils.findRequiredViewAsType(source, R.id.sticker, "field 'stickerTab'", LinearLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", LinearLayout.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", LinearLayout.class);
    target.tooltip_tv = Utils.findRequiredViewAsType(source, R.id.tooltip_tv, "field 'tooltip_tv'", TextView.class);
    target.tooltip = Utils.findRequiredViewAsType(source, R.id.tooltip, "field 'tooltip'", LinearLayout.class);
    target.thumbnails = Utils.findRequiredViewAsType(source, R.id.thumbnails, "field 'thumbnails'", LinearLayout.class);
    target.txt_option = Utils.findRequiredViewAsType(source, R.id.txt_option, "field 'txt_option'", HorizontalScrollView.class);
    target.object_option = Utils.findRequiredViewAsType(source, R.id.objectScroll, "field 'object_option'", HorizontalScrollView.class);
    target.sticker_option = Utils.findRequiredViewAsType(source, R.id.sticker_option, "field 'sticker_option'", HorizontalScrollView.class);
    target.bg_option = Utils.findRequiredViewAsType(source, R.id.bg_option, "field 'bg_option'", LinearLayout.class);
    // A view that is both a field and a click target is fetched untyped first, and castView then
    // checks its class under the field's own description. The combined description names both the
    // field and the method, so a missing view reports both of them.
    view = Utils.findRequiredView(source, R.id.next, "field 'btnNext' and method 'nextClick'");
    target.btnNext = Utils.castView(view, R.id.next, "field 'btnNext'", ImageView.class);
    // Stored in the binding as well as on the target, because unbind nulls target.btnNext first
    // and still needs this reference to remove the listener afterwards.
    view2131231367 = view;
    // DebouncingOnClickListener passes a click on to doClick only while no other debounced click
    // is pending. That flag is shared by all such listeners, so a second tap on any bound view,
    // before the main thread re-enables clicks, is dropped instead of running a second handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the captured constructor parameter, not this.target. The handler can therefore
        // still reach the screen after unbind has nulled the binding's field; only removing the
        // listener in unbind stops these calls.
        target.nextClick();
      }
    });
    // obbtnNext and bgbtnNext are bound as fields only. This binding installs no listener on them,
    // unlike btnNext just above.
    target.obbtnNext = Utils.findRequiredViewAsType(source, R.id.obnext, "field 'obbtnNext'", ImageView.class);
    target.bgbtnNext = Utils.findRequiredViewAsType(source, R.id.bgnext, "field 'bgbtnNext'", ImageView.class);
    // choose_photo is cast to RelativeLayout, so a tap anywhere on that container runs
    // onChoosePhoto once the debounce allows it.
    view = Utils.findRequiredView(source, R.id.choose_photo, "field 'choose_photo' and method 'onChoosePhoto'");
    target.choose_photo = Utils.castView(view, R.id.choose_photo, "field 'choose_photo'", RelativeLayout.class);
    view2131230930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosePhoto();
      }
    });
    // The resize, rotate, move and flip controls that follow come in pairs: a plain variant and an
    // Object variant. Each control of a pair calls a different target method, so editing one
    // handler leaves its counterpart's behaviour unchanged.
    view = Utils.findRequiredView(source, R.id.resizeObjectButtin, "field 'resizeObjectButtin' and method 'resizeObjectText'");
    target.resizeObjectButtin = Utils.castView(view, R.id.resizeObjectButtin, "field 'resizeObjectButtin'", LinearLayout.class);
    view2131231484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resizeObjectText();
      }
    });
    view = Utils.findRequiredView(source, R.id.resizeButtin, "field 'resizeButtin' and method 'resizeText'");
    target.resizeButtin = Utils.castView(view, R.id.resizeButtin, "field 'resizeButtin'", LinearLayout.class);
    view2131231483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resizeText();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotateObjectButton, "field 'rotateObjectButton' and method 'rotateObjectText'");
    target.rotateObjectButton = Utils.castView(view, R.id.rotateObjectButton, "field 'rotateObjectButton'", LinearLayout.class);
    view2131231493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotateObjectText();
      }
    });
    view = Utils.findRequiredView(source, R.id.rotateButton, "field 'rotateButton' and method 'rotateText'");
    target.rotateButton = Utils.castView(view, R.id.rotateButton, "field 'rotateButton'", LinearLayout.class);
    view2131231492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rotateText();
      }
    });
    view = Utils.findRequiredView(source, R.id.moveButtom, "field 'moveButtom' and method 'onMovement'");
    target.moveButtom = Utils.castView(view, R.id.moveButtom, "field 'moveButtom'", LinearLayout.class);
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMovement();
      }
    });
    view = Utils.findRequiredView(source, R.id.moveObjectButtom, "field 'moveObjectButtom' and method 'onObjectMovement'");
    target.moveObjectButtom = Utils.castView(view, R.id.moveObjectButtom, "field 'moveObjectButtom'", LinearLayout.class);
    view2131231330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObjectMovement();
      }
    });
    view = Utils.findRequiredView(source, R.id.flipObjectHorButton, "field 'flipObjectHorButton' and method 'flipObjectHorSticker'");
    target.flipObjectHorButton = Utils.castView(view, R.id.flipObjectHorButton, "field 'flipObjectHorButton'", LinearLayout.class);
    view2131231079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipObjectHorSticker();
      }
    });
    view = Utils.findRequiredView(source, R.id.flipHorButton, "field 'flipHorButton' and method 'flipHorSticker'");
    target.flipHorButton = Utils.castView(view, R.id.flipHorButton, "field 'flipHorButton'", LinearLayout.class);
    view2131231078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipHorSticker();
      }
    });
    view = Utils.findRequiredView(source, R.id.flipVerButton, "field 'flipVerButton' and method 'flipVerSticker'");
    // Unlike the other flip controls, which must be LinearLayouts, flipVerButton must be an
    // ImageView (or subclass) in the layout, or castView throws during binding.
    target.flipVerButton = Utils.castView(view, R.id.flipVerButton, "field 'flipVerButton'", ImageView.class);
    view2131231080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flipVerSticker();
      }
    });
    // The tools containers and the three grid layouts are fields only. Any showing or hiding of
    // them happens in target code; this binding attaches no listener to them.
    target.toolsContainer = Utils.findRequiredViewAsType(source, R.id.toolsContainer, "field 'toolsContainer'", LinearLayout.class);
    target.toolsObjectContainer = Utils.findRequiredViewAsType(source, R.id.toolsObjectContainer, "field 'toolsObjectContainer'", LinearLayout.class);
    target.grideLayout_1 = Utils.findRequiredViewAsType(source, R.id.grideLayout_1, "field 'grideLayout_1'", RelativeLayout.class);
    target.grideLayout_2 = Utils.findRequiredViewAsType(source, R.id.grideLayout_2, "field 'grideLayout_2'", RelativeLayout.class);
    target.grideLayout_3 = Utils.findRequiredViewAsType(source, R.id.grideLayout_3, "field 'grideLayout_3'", RelativeLayout.class);
    // grideButton is the one control in the grid group with a listener. The grideLayout_ fields
    // above carry none.
    view = Utils.findRequiredView(source, R.id.grideButton, "field 'grideButton' and method 'grideAction'");
    target.grideButton = Utils.castView(view, R.id.grideButton, "field 'grideButton'", ImageView.class);
    view2131231127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.grideAction();
      }
    });
    target.toolsObjectButton = Utils.findRequiredViewAsType(source, R.id.toolsObjectButton, "field 'toolsObjectButton'", RelativeLayout.class);
    target.toolsButton = Utils.findRequiredViewAsType(source, R.id.toolsButton, "field 'toolsButton'", RelativeLayout.class);
    // The description names matnOnline as both the field and the method, though the id is
    // R.id.matnButton. Java allows a RelativeLayout field and a method of the same name to coexist
    // on the target, so both receive this one view's binding.
    view = Utils.findRequiredView(source, R.id.matnButton, "field 'matnOnline' and method 'matnOnline'");
    target.matnOnline = Utils.castView(view, R.id.matnButton, "field 'matnOnline'", RelativeLayout.class);
    view2131231318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.matnOnline();
      }
    });
    // btnlock is read from R.id.lock and gets no listener here.
    target.btnlock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'btnlock'", ImageView.class);
    // The canvas itself is a click target. A click delivered to this StickerView calls
    // onCanvseViewClicked, and it is debounced together with every button in this binding.
    view = Utils.findRequiredView(source, R.id.canvasView, "field 'canvasView' and method 'onCanvseViewClicked'");
    target.canvasView = Utils.castView(view, R.id.canvasView, "field 'canvasView'", StickerView.class);
    view2131230912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCanvseViewClicked();
      }
    });
    // action_save is an ImageView; its tap runs onSaveProject through the same debounced path as
    // every other handler here.
    view = Utils.findRequiredView(source, R.id.action_save, "field 'action_save' and method 'onSaveProject'");
    target.action_save = Utils.castView(view, R.id.action_save, "field 'action_save'", ImageView.class);
    view2131230784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveProject();
      }
    });
    target.blackView = Utils.findRequiredViewAsType(source, R.id.relbmsd, "field 'blackView'", RelativeLayout.class);
    // gpuImageView must be a GPUImageView from the gpuimage library. Its clicks go to
    // onGpuImageClicked.
    view = Utils.findRequiredView(source, R.id.gpuimage, "field 'gpuImageView' and method 'onGpuImageClicked'");
    target.gpuImageView = Utils.castView(view, R.id.gpuimage, "field 'gpuImageView'", GPUImageView.class);
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGpuImageClicked();
      }
    });
    // CustomImageView has no import, so it resolves to the class of that name in this same
    // package. The layout element with id color_holder must be of that type.
    view = Utils.findRequiredView(source, R.id.color_holder, "field 'colorHolder' and method 'onColorHolderClicked'");
    target.colorHolder = Utils.castView(view, R.id.color_holder, "field 'colorHolder'", CustomImageView.class);
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorHolderClicked();
      }
    });
    // gradientHolder and fullCanvas are plain FrameLayout fields with no listener.
    target.gradientHolder = Utils.findRequiredViewAsType(source, R.id.gradient_holder, "field 'gradientHolder'", FrameLayout.class);
    target.fullCanvas = Utils.findRequiredViewAsType(source, R.id.fullCanvas, "field 'fullCanvas'", FrameLayout.class);
    // bgGradientOverlay and bgGradient are two different ids wired to two different methods. The
    // field bg_Gradient holds the overlay view and bg_Grad holds the plain gradient view.
    view = Utils.findRequiredView(source, R.id.bgGradientOverlay, "field 'bg_Gradient' and method 'onActionGradient'");
    target.bg_Gradient = Utils.castView(view, R.id.bgGradientOverlay, "field 'bg_Gradient'", RelativeLayout.class);
    view2131230847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionGradient();
      }
    });
    view = Utils.findRequiredView(source, R.id.bgGradient, "field 'bg_Grad' and method 'onGradientBg'");
    target.bg_Grad = Utils.castView(view, R.id.bgGradient, "field 'bg_Grad'", RelativeLayout.class);
    view2131230846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGradientBg();
      }
    });
    // The action_bg_ controls do not all follow one pattern. Most get both a field and a listener.
    // bgSun, bgBokeh and bgShade get a field only. action_bg_dust, further down, gets a listener
    // only. unbind therefore cleans each of these three cases in a different place.
    view = Utils.findRequiredView(source, R.id.action_bg_colors, "field 'bgRGB' and method 'onActionColorBalance'");
    target.bgRGB = Utils.castView(view, R.id.action_bg_colors, "field 'bgRGB'", RelativeLayout.class);
    view2131230762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionColorBalance();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_adjust, "field 'bgAdjust' and method 'onActionAdjust'");
    target.bgAdjust = Utils.castView(view, R.id.action_bg_adjust, "field 'bgAdjust'", RelativeLayout.class);
    view2131230759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionAdjust();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_blend, "field 'bgBlend' and method 'onActionBlend'");
    target.bgBlend = Utils.castView(view, R.id.action_bg_blend, "field 'bgBlend'", RelativeLayout.class);
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionBlend();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_random, "field 'bgRandom' and method 'onActionRandom'");
    target.bgRandom = Utils.castView(view, R.id.action_bg_random, "field 'bgRandom'", RelativeLayout.class);
    view2131230767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionRandom();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_opacity, "field 'bgOpacity' and method 'onActionBackOpacity'");
    target.bgOpacity = Utils.castView(view, R.id.action_bg_opacity, "field 'bgOpacity'", RelativeLayout.class);
    view2131230766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionBackOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_bg_grain, "field 'bgGrain' and method 'onActionGrain'");
    target.bgGrain = Utils.castView(view, R.id.action_bg_grain, "field 'bgGrain'", RelativeLayout.class);
    view2131230765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionGrain();
      }
    });
    // bgSun is bound without a listener, though the action_bg_ views on either side of it have
    // one.
    target.bgSun = Utils.findRequiredViewAsType(source, R.id.action_bg_sun, "field 'bgSun'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.action_bg_cover, "field 'bgCover' and method 'onActionCover'");
    target.bgCover = Utils.castView(view, R.id.action_bg_cover, "field 'bgCover'", RelativeLayout.class);
    view2131230763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionCover();
      }
    });
    // bgBokeh and bgShade, like bgSun, are fields only; this binding runs no handler for them.
    target.bgBokeh = Utils.findRequiredViewAsType(source, R.id.action_bg_bokeh, "field 'bgBokeh'", RelativeLayout.class);
    target.bgShade = Utils.findRequiredViewAsType(source, R.id.action_bg_shade, "field 'bgShade'", RelativeLayout.class);
    // bgEffect is a separate button from the action_bg_ group and calls onEffectClicked.
    view = Utils.findRequiredView(source, R.id.bgEffect, "field 'bgEffect' and method 'onEffectClicked'");
    target.bgEffect = Utils.castView(view, R.id.bgEffect, "field 'bgEffect'", RelativeLayout.class);
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEffectClicked();
      }
    });
    // allcontainer is a plain RelativeLayout field.
    target.allcontainer = Utils.findRequiredViewAsType(source, R.id.allcontainer, "field 'allcontainer'", RelativeLayout.class);
    // objectColor is read from R.id.objectColorButton, another case where the field and id names
    // differ.
    view = Utils.findRequiredView(source, R.id.objectColorButton, "field 'objectColor' and method 'onObjectColor'");
    target.objectColor = Utils.castView(view, R.id.objectColorButton, "field 'objectColor'", RelativeLayout.class);
    view2131231379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObjectColor();
      }
    });
    // beforAfter and originalPhoto are both ImageView fields with no listener.
    target.beforAfter = Utils.findRequiredViewAsType(source, R.id.beforAfter, "field 'beforAfter'", ImageView.class);
    target.originalPhoto = Utils.findRequiredViewAsType(source, R.id.originalPhoto, "field 'originalPhoto'", ImageView.class);
    // The fullscreen view calls LayersLayout, a method whose name does not match the field. Search
    // for that method name when tracing what this tap does.
    view = Utils.findRequiredView(source, R.id.fullscreen, "field 'fullscreen' and method 'LayersLayout'");
    target.fullscreen = Utils.castView(view, R.id.fullscreen, "field 'fullscreen'", ImageView.class);
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.LayersLayout();
      }
    });
    // percentFrameLayout is declared as RatioRelativeLayout. Whatever the field name suggests, the
    // element with this id must be that class or a subclass.
    target.percentFrameLayout = Utils.findRequiredViewAsType(source, R.id.percentFrameLayout, "field 'percentFrameLayout'", RatioRelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.photoScrollbar = Utils.findRequiredViewAsType(source, R.id.photoScrollbar, "field 'photoScrollbar'", HorizontalScrollView.class);
    target.zoom = Utils.findRequiredViewAsType(source, R.id.zoom, "field 'zoom'", ImageView.class);
    // undoBtn is read from R.id.undo. Its tap runs undoAction, which is separate from
    // onUndoBrushAction bound further down to undoBrush_iv.
    view = Utils.findRequiredView(source, R.id.undo, "field 'undoBtn' and method 'undoAction'");
    target.undoBtn = Utils.castView(view, R.id.undo, "field 'undoBtn'", ImageView.class);
    view2131231793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.undoAction();
      }
    });
    // drawablesticker_floatbar_btn is a MovableFloatingActionButton, and only its click path is
    // wired here. Its floatbar LinearLayout on the next lines is a field without a listener.
    view = Utils.findRequiredView(source, R.id.drawablesticker_floatbar_btn, "field 'drawablesticker_floatbar_btn' and method 'onObjectBox'");
    target.drawablesticker_floatbar_btn = Utils.castView(view, R.id.drawablesticker_floatbar_btn, "field 'drawablesticker_floatbar_btn'", MovableFloatingActionButton.class);
    view2131231026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObjectBox();
      }
    });
    target.drawablesticker_floatbar = Utils.findRequiredViewAsType(source, R.id.drawablesticker_floatbar, "field 'drawablesticker_floatbar'", LinearLayout.class);
    target.eraser_to_panel = Utils.findRequiredViewAsType(source, R.id.eraser_to_panel, "field 'eraser_to_panel'", LinearLayout.class);
    // eraser_bottom_panel is the only field fetched with findRequiredView and no class. Any View
    // subclass is accepted, and the target field must be typed View or a supertype for this
    // assignment to compile.
    target.eraser_bottom_panel = Utils.findRequiredView(source, R.id.eraser_bottom_panel, "field 'eraser_bottom_panel'");
    // The eraser brush controls arrive as separate arrow, tab, layout, counter and SeekBar views.
    // None of them gets a listener here, including the four SeekBars. Any change listeners on them
    // are not installed by this binding.
    target.brush_moveleft = Utils.findRequiredViewAsType(source, R.id.brush_moveleft, "field 'brush_moveleft'", ImageView.class);
    target.brush_moveup = Utils.findRequiredViewAsType(source, R.id.brush_moveup, "field 'brush_moveup'", ImageView.class);
    target.brush_movedown = Utils.findRequiredViewAsType(source, R.id.brush_movedown, "field 'brush_movedown'", ImageView.class);
    target.brush_moveright = Utils.findRequiredViewAsType(source, R.id.brush_moveright, "field 'brush_moveright'", ImageView.class);
    target.movement_tab = Utils.findRequiredViewAsType(source, R.id.movement_tab, "field 'movement_tab'", LinearLayout.class);
    target.brush_width_tab = Utils.findRequiredViewAsType(source, R.id.brush_width_tab, "field 'brush_width_tab'", LinearLayout.class);
    target.brush_height_tab = Utils.findRequiredViewAsType(source, R.id.brush_height_tab, "field 'brush_height_tab'", LinearLayout.class);
    target.radius_tab = Utils.findRequiredViewAsType(source, R.id.radius_tab, "field 'radius_tab'", LinearLayout.class);
    target.hardness_tab = Utils.findRequiredViewAsType(source, R.id.hardness_tab, "field 'hardness_tab'", LinearLayout.class);
    target.movement_layout = Utils.findRequiredViewAsType(source, R.id.movement_layout, "field 'movement_layout'", LinearLayout.class);
    target.width_layout = Utils.findRequiredViewAsType(source, R.id.width_layout, "field 'width_layout'", LinearLayout.class);
    target.height_layout = Utils.findRequiredViewAsType(source, R.id.height_layout, "field 'height_layout'", LinearLayout.class);
    target.radius_layout = Utils.findRequiredViewAsType(source, R.id.radius_layout, "field 'radius_layout'", LinearLayout.class);
    target.hardness_layout = Utils.findRequiredViewAsType(source, R.id.hardness_layout, "field 'hardness_layout'", LinearLayout.class);
    target.hardness_counter = Utils.findRequiredViewAsType(source, R.id.hardness_counter, "field 'hardness_counter'", TextView.class);
    target.round_counter = Utils.findRequiredViewAsType(source, R.id.round_counter, "field 'round_counter'", TextView.class);
    target.brushHeight_counter = Utils.findRequiredViewAsType(source, R.id.brushHeight_counter, "field 'brushHeight_counter'", TextView.class);
    target.brushWidth_counter = Utils.findRequiredViewAsType(source, R.id.brushWidth_counter, "field 'brushWidth_counter'", TextView.class);
    target.brushWidth = Utils.findRequiredViewAsType(source, R.id.brushWidth, "field 'brushWidth'", SeekBar.class);
    target.brushHeight = Utils.findRequiredViewAsType(source, R.id.brushHeight, "field 'brushHeight'", SeekBar.class);
    target.brushRadius = Utils.findRequiredViewAsType(source, R.id.brushRadius, "field 'brushRadius'", SeekBar.class);
    target.brushHardness = Utils.findRequiredViewAsType(source, R.id.brushHardness, "field 'brushHardness'", SeekBar.class);
    // textsticker_floatbar_btn mirrors the drawable-sticker floating button above. It is a
    // MovableFloatingActionButton calling onTextBox, and its floatbar is bound right after as a
    // plain field.
    view = Utils.findRequiredView(source, R.id.textsticker_floatbar_btn, "field 'textsticker_floatbar_btn' and method 'onTextBox'");
    target.textsticker_floatbar_btn = Utils.castView(view, R.id.textsticker_floatbar_btn, "field 'textsticker_floatbar_btn'", MovableFloatingActionButton.class);
    view2131231740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextBox();
      }
    });
    target.textsticker_floatbar = Utils.findRequiredViewAsType(source, R.id.textsticker_floatbar, "field 'textsticker_floatbar'", LinearLayout.class);
    // colorizePhoto must be a TouchView, the nested class imported from AndroidDetechTouch. Any
    // other view type under this id makes binding throw.
    target.colorizePhoto = Utils.findRequiredViewAsType(source, R.id.colorizePhoto, "field 'colorizePhoto'", TouchView.class);
    target.colorPlatte = Utils.findRequiredViewAsType(source, R.id.colorPlatte, "field 'colorPlatte'", RelativeLayout.class);
    target.colorizeOption = Utils.findRequiredViewAsType(source, R.id.colorize_option, "field 'colorizeOption'", LinearLayout.class);
    target.colorizeTouch = Utils.findRequiredViewAsType(source, R.id.colorize_touch, "field 'colorizeTouch'", ImageView.class);
    target.rotatepreview = Utils.findRequiredViewAsType(source, R.id.rotatepreview, "field 'rotatepreview'", ImageView.class);
    // The add-text dialog's close, save and paste buttons are bound as ImageButton fields. No
    // listener is installed on them here.
    target.addnewtext_layout = Utils.findRequiredViewAsType(source, R.id.addnewtext_layout, "field 'addnewtext_layout'", RelativeLayout.class);
    target.closeEditDialog = Utils.findRequiredViewAsType(source, R.id.closeEditDialog, "field 'closeEditDialog'", ImageButton.class);
    target.saveEditText = Utils.findRequiredViewAsType(source, R.id.saveEditText, "field 'saveEditText'", ImageButton.class);
    target.pasteText = Utils.findRequiredViewAsType(source, R.id.pasteText, "field 'pasteText'", ImageButton.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", EditText.class);
    // shapeOptionButton is the last view bound with both a field and a listener. It is also the
    // last target field cleared in unbind.
    view = Utils.findRequiredView(source, R.id.shapeOptionButton, "field 'shapeOptionButton' and method 'onShapeOption'");
    target.shapeOptionButton = Utils.castView(view, R.id.shapeOptionButton, "field 'shapeOptionButton'", RelativeLayout.class);
    view2131231582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShapeOption();
      }
    });
    // From here to the end, every binding is a listener only. The description names just the
    // method, castView is skipped, and the target gets no field. The binding's view field is the
    // sole reference that unbind later uses to detach the handler.
    view = Utils.findRequiredView(source, R.id.eraserButton, "method 'onEraserButtonAction'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEraserButtonAction();
      }
    });
    // The eraser dialog's save and close buttons are wired to separate methods. The eraser's own
    // panels above carry no handler.
    view = Utils.findRequiredView(source, R.id.saveEraserEditDialog, "method 'onSaveEraserEditAction'");
    view2131231510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveEraserEditAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeEraserEditDialog, "method 'oncloseEraserEditAction'");
    view2131230940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oncloseEraserEditAction();
      }
    });
    // undoBrush_iv and resetallbrush_iv call different methods: onUndoBrushAction and
    // onClearBrushAction.
    view = Utils.findRequiredView(source, R.id.undoBrush_iv, "method 'onUndoBrushAction'");
    view2131231794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUndoBrushAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.resetallbrush_iv, "method 'onClearBrushAction'");
    view2131231481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearBrushAction();
      }
    });
    // erase_it calls onEraseAction. This is distinct from eraserButton above, which calls
    // onEraserButtonAction.
    view = Utils.findRequiredView(source, R.id.erase_it, "method 'onEraseAction'");
    view2131231052 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEraseAction();
      }
    });
    // The id set_as_text_color leads to onSelectColorize. As elsewhere here, the method run is set
    // by this line, not by the id's name.
    view = Utils.findRequiredView(source, R.id.set_as_text_color, "method 'onSelectColorize'");
    view2131231549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectColorize();
      }
    });
    view = Utils.findRequiredView(source, R.id.hide_colorize_box, "method 'onHideColorize'");
    view2131231148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHideColorize();
      }
    });
    // colorizeButton and colorizeObject are two ids calling onColorize and onObjectColorize
    // respectively.
    view = Utils.findRequiredView(source, R.id.colorizeButton, "method 'onColorize'");
    view2131230958 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorize();
      }
    });
    view = Utils.findRequiredView(source, R.id.colorizeObject, "method 'onObjectColorize'");
    view2131230960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObjectColorize();
      }
    });
    // The text-styling buttons in this run (pattern, format, italic, gradient, highlight, stroke,
    // outline) each call one target method with no arguments. The handler must find the current
    // text state on the target itself.
    view = Utils.findRequiredView(source, R.id.PatternButton, "method 'PatternText'");
    view2131230739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PatternText();
      }
    });
    view = Utils.findRequiredView(source, R.id.textFormatButton, "method 'formatText'");
    view2131231653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.formatText();
      }
    });
    view = Utils.findRequiredView(source, R.id.italicButton, "method 'italicText'");
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.italicText();
      }
    });
    view = Utils.findRequiredView(source, R.id.textgradientButton, "method 'gradientText'");
    view2131231722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gradientText();
      }
    });
    view = Utils.findRequiredView(source, R.id.highlightButton, "method 'setHighlight'");
    view2131231149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setHighlight();
      }
    });
    view = Utils.findRequiredView(source, R.id.strokeButton, "method 'strokeText'");
    view2131231639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.strokeText();
      }
    });
    view = Utils.findRequiredView(source, R.id.outlineButton, "method 'outlineText'");
    view2131231393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.outlineText();
      }
    });
    view = Utils.findRequiredView(source, R.id.onlinebgButton, "method 'onlineBg'");
    view2131231389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlineBg();
      }
    });
    // editButton calls newTextClicked, while editTxtButton further down calls onEditCurrentText.
    // These two similar ids lead to different methods.
    view = Utils.findRequiredView(source, R.id.editButton, "method 'newTextClicked'");
    view2131231032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newTextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.colorButton, "method 'onTextColorClicked'");
    view2131230948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextColorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.resizeframeTxtButton, "method 'resizeFrame'");
    view2131231485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resizeFrame();
      }
    });
    // sizeButton calls onSizeButtonClicked; resizeframeTxtButton above calls resizeFrame.
    view = Utils.findRequiredView(source, R.id.sizeButton, "method 'onSizeButtonClicked'");
    view2131231600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSizeButtonClicked();
      }
    });
    // fontButton and fontEngButton are separate ids wired to onPersinaFontClicked and
    // onEnglishFontClicked.
    view = Utils.findRequiredView(source, R.id.fontButton, "method 'onPersinaFontClicked'");
    view2131231082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPersinaFontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.fontEngButton, "method 'onEnglishFontClicked'");
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnglishFontClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.EmbossButton, "method 'onEmbossButtonClicked'");
    view2131230730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmbossButtonClicked();
      }
    });
    // copyObjectButton and copyTxtButton are two ids with two handlers, onCopyObjClicked and
    // onCopyTxtClicked.
    view = Utils.findRequiredView(source, R.id.copyObjectButton, "method 'onCopyObjClicked'");
    view2131230973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyObjClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.copyTxtButton, "method 'onCopyTxtClicked'");
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyTxtClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.addPhoto, "method 'addPhotoAction'");
    view2131230810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPhotoAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.justButton, "method 'onJustClicked'");
    view2131231252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJustClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shadowButton, "method 'onShadowClicked'");
    view2131231551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShadowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTxtButton, "method 'onEditCurrentText'");
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditCurrentText();
      }
    });
    // objectOpacity, opacityButton and logoButton each call their own opacity-named method. None
    // of them shares a handler with bgOpacity.
    view = Utils.findRequiredView(source, R.id.objectOpacity, "method 'onObjectOpacity'");
    view2131231380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onObjectOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.textBlurButton, "method 'onTextBlur'");
    view2131231652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextBlur();
      }
    });
    view = Utils.findRequiredView(source, R.id.opacityButton, "method 'onOpacity'");
    view2131231390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpacity();
      }
    });
    view = Utils.findRequiredView(source, R.id.bgButton, "method 'onBgButtonClicked'");
    view2131230844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBgButtonClicked();
      }
    });
    // action_bg_dust is the one action_bg_ control bound only as a listener. Unlike its siblings,
    // it has no target field.
    view = Utils.findRequiredView(source, R.id.action_bg_dust, "method 'onActionDust'");
    view2131230764 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionDust();
      }
    });
    view = Utils.findRequiredView(source, R.id.shapeAddButton, "method 'onShapeAdd'");
    view2131231581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShapeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoButton, "method 'onLogoOpacity'");
    view2131231295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoOpacity();
      }
    });
    // inbox calls onInboxClicked. Like every view in this run, it is reached afterwards only
    // through its binding field.
    view = Utils.findRequiredView(source, R.id.inbox, "method 'onInboxClicked'");
    view2131231236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInboxClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.vectorMask, "method 'onvectorMaskClicked'");
    view2131231799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onvectorMaskClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.gesturepDraw, "method 'onGestureDrawClicked'");
    view2131231106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGestureDrawClicked();
      }
    });
    // Last listener binding. Any new click binding added after it also needs a field declaration
    // and a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.cropLine, "method 'onLineCropClicked'");
    view2131230981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLineCropClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // screen.
    com.dorbenix.android.AxNeveshteh target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a repeated call fails at the check above even if this call
    // later stops on an exception.
    this.target = null;

    // Nulls exactly the fields the constructor assigned, in the same order. A field added to the
    // constructor must also be added here, or the screen keeps its view reference after unbind.
    target.dsLoading = null;
    target.cover_iv = null;
    target.gpucopy = null;
    target.imageView = null;
    target.objectSTab = null;
    target.textTab = null;
    target.backgroundTab = null;
    target.stickerTab = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.tooltip_tv = null;
    target.tooltip = null;
    target.thumbnails = null;
    target.txt_option = null;
    target.object_option = null;
    target.sticker_option = null;
    target.bg_option = null;
    target.btnNext = null;
    target.obbtnNext = null;
    target.bgbtnNext = null;
    target.choose_photo = null;
    target.resizeObjectButtin = null;
    target.resizeButtin = null;
    target.rotateObjectButton = null;
    target.rotateButton = null;
    target.moveButtom = null;
    target.moveObjectButtom = null;
    target.flipObjectHorButton = null;
    target.flipHorButton = null;
    target.flipVerButton = null;
    target.toolsContainer = null;
    target.toolsObjectContainer = null;
    target.grideLayout_1 = null;
    target.grideLayout_2 = null;
    target.grideLayout_3 = null;
    target.grideButton = null;
    target.toolsObjectButton = null;
    target.toolsButton = null;
    target.matnOnline = null;
    target.btnlock = null;
    target.canvasView = null;
    target.action_save = null;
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
    target.allcontainer = null;
    target.objectColor = null;
    target.beforAfter = null;
    target.originalPhoto = null;
    target.fullscreen = null;
    target.percentFrameLayout = null;
    target.toolbar = null;
    target.photoScrollbar = null;
    target.zoom = null;
    target.undoBtn = null;
    target.drawablesticker_floatbar_btn = null;
    target.drawablesticker_floatbar = null;
    target.eraser_to_panel = null;
    target.eraser_bottom_panel = null;
    target.brush_moveleft = null;
    target.brush_moveup = null;
    target.brush_movedown = null;
    target.brush_moveright = null;
    target.movement_tab = null;
    target.brush_width_tab = null;
    target.brush_height_tab = null;
    target.radius_tab = null;
    target.hardness_tab = null;
    target.movement_layout = null;
    target.width_layout = null;
    target.height_layout = null;
    target.radius_layout = null;
    target.hardness_layout = null;
    target.hardness_counter = null;
    target.round_counter = null;
    target.brushHeight_counter = null;
    target.brushWidth_counter = null;
    target.brushWidth = null;
    target.brushHeight = null;
    target.brushRadius = null;
    target.brushHardness = null;
    target.textsticker_floatbar_btn = null;
    target.textsticker_floatbar = null;
    target.colorizePhoto = null;
    target.colorPlatte = null;
    target.colorizeOption = null;
    target.colorizeTouch = null;
    target.rotatepreview = null;
    target.addnewtext_layout = null;
    target.closeEditDialog = null;
    target.saveEditText = null;
    target.pasteText = null;
    target.inputText = null;
    // No target fields exist for the listener-only views, so the first pass ends here. Their
    // cleanup is entirely in the second pass below.
    target.shapeOptionButton = null;

    // Each view's listener is removed before its reference is dropped. After that, taps on it
    // reach no handler, and the view no longer refers to the anonymous listener, which captured
    // the target.
    view2131231367.setOnClickListener(null);
    view2131231367 = null;
    view2131230930.setOnClickListener(null);
    view2131230930 = null;
    view2131231484.setOnClickListener(null);
    view2131231484 = null;
    view2131231483.setOnClickListener(null);
    view2131231483 = null;
    view2131231493.setOnClickListener(null);
    view2131231493 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
    view2131231330.setOnClickListener(null);
    view2131231330 = null;
    view2131231079.setOnClickListener(null);
    view2131231079 = null;
    view2131231078.setOnClickListener(null);
    view2131231078 = null;
    view2131231080.setOnClickListener(null);
    view2131231080 = null;
    view2131231127.setOnClickListener(null);
    view2131231127 = null;
    view2131231318.setOnClickListener(null);
    view2131231318 = null;
    view2131230912.setOnClickListener(null);
    view2131230912 = null;
    view2131230784.setOnClickListener(null);
    view2131230784 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230847.setOnClickListener(null);
    view2131230847 = null;
    view2131230846.setOnClickListener(null);
    view2131230846 = null;
    view2131230762.setOnClickListener(null);
    view2131230762 = null;
    view2131230759.setOnClickListener(null);
    view2131230759 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131230767.setOnClickListener(null);
    view2131230767 = null;
    view2131230766.setOnClickListener(null);
    view2131230766 = null;
    view2131230765.setOnClickListener(null);
    view2131230765 = null;
    view2131230763.setOnClickListener(null);
    view2131230763 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
    view2131231379.setOnClickListener(null);
    view2131231379 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131231793.setOnClickListener(null);
    view2131231793 = null;
    view2131231026.setOnClickListener(null);
    view2131231026 = null;
    view2131231740.setOnClickListener(null);
    view2131231740 = null;
    view2131231582.setOnClickListener(null);
    view2131231582 = null;
    // From this point the views belong to listener-only bindings. This is the only cleanup they
    // receive, since no target field refers to them.
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231510.setOnClickListener(null);
    view2131231510 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
    view2131231794.setOnClickListener(null);
    view2131231794 = null;
    view2131231481.setOnClickListener(null);
    view2131231481 = null;
    view2131231052.setOnClickListener(null);
    view2131231052 = null;
    view2131231549.setOnClickListener(null);
    view2131231549 = null;
    view2131231148.setOnClickListener(null);
    view2131231148 = null;
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230960.setOnClickListener(null);
    view2131230960 = null;
    view2131230739.setOnClickListener(null);
    view2131230739 = null;
    view2131231653.setOnClickListener(null);
    view2131231653 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231722.setOnClickListener(null);
    view2131231722 = null;
    view2131231149.setOnClickListener(null);
    view2131231149 = null;
    view2131231639.setOnClickListener(null);
    view2131231639 = null;
    view2131231393.setOnClickListener(null);
    view2131231393 = null;
    view2131231389.setOnClickListener(null);
    view2131231389 = null;
    view2131231032.setOnClickListener(null);
    view2131231032 = null;
    view2131230948.setOnClickListener(null);
    view2131230948 = null;
    view2131231485.setOnClickListener(null);
    view2131231485 = null;
    view2131231600.setOnClickListener(null);
    view2131231600 = null;
    view2131231082.setOnClickListener(null);
    view2131231082 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131230730.setOnClickListener(null);
    view2131230730 = null;
    view2131230973.setOnClickListener(null);
    view2131230973 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131230810.setOnClickListener(null);
    view2131230810 = null;
    view2131231252.setOnClickListener(null);
    view2131231252 = null;
    view2131231551.setOnClickListener(null);
    view2131231551 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231380.setOnClickListener(null);
    view2131231380 = null;
    view2131231652.setOnClickListener(null);
    view2131231652 = null;
    view2131231390.setOnClickListener(null);
    view2131231390 = null;
    view2131230844.setOnClickListener(null);
    view2131230844 = null;
    // action_bg_dust is the one action_bg_ control whose cleanup appears only in this second pass.
    view2131230764.setOnClickListener(null);
    view2131230764 = null;
    view2131231581.setOnClickListener(null);
    view2131231581 = null;
    view2131231295.setOnClickListener(null);
    view2131231295 = null;
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231799.setOnClickListener(null);
    view2131231799 = null;
    view2131231106.setOnClickListener(null);
    view2131231106 = null;
    // Each removal is independent of the others, so the order of this pass has no effect on the
    // result. Once it ends, the binding holds no views and no target.
    view2131230981.setOnClickListener(null);
    view2131230981 = null;
  }
}
