/*
 * Connects a Template_1 screen to its layout. The constructors look up each required view by
 * resource id, store it in a field of the target, and attach debounced click listeners that
 * forward to the target's handler methods. Views that carry a click handler are also kept in this
 * object's own fields, so that unbind can reach them again and detach their listeners. Binding
 * must finish before the target reads any of these fields, and unbind may run only once. After
 * unbind, the target's bound fields are null and the clickable views no longer call back into it.
 */
package com.dorbenix.android.templates;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbenix.android.R;

/**
 * Implements Unbinder, so whoever holds this object can release every reference with one unbind
 * call. An instance serves one target and one binding pass.
 */
public class Template_1_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. Its null value is what marks the binding
   * as released, and unbind refuses a second call by checking it.
   */
  private Template_1 target;

  /**
   * Each private View field below holds a view that was given a click listener. It is kept only so
   * unbind can reach that view again and remove the listener. The method-only views, from spinner
   * onward in the constructor, are not stored on the target at all, so these fields are their only
   * reference here.
   */
  private View imageScaletypeView;

  private View textcolorView;

  private View shadowcolorView;

  private View layoutcolorView;

  private View textshadowView;

  private View deleteimageBtnView;

  private View shadowsizeTvView;

  private View textsizeTvView;

  private View spinnerView;

  private View solidcolorBtnView;

  private View stickerBtnView;

  private View backgroundSolidcolorBtnView;

  private View deletepatternBtnView;

  private View backgroundDeleteimageBtnView;

  private View backgroundOnlineGalleryBtnView;

  private View onlineGalleryBtnView;

  private View changeGravityView;

  private View changeOrientationView;

  private View backgroundGalleryBtnView;

  private View galleryBtnView;

  private View closeImageToolsView;

  private View closeTextToolsView;

  private View textgravityView;

  private View layoutmarginView;

  private View layoutpaddingView;

  private View textpaddingView;

  private View textmarginView;

  private View closeLayoutToolsView;

  private View textitalicView;

  private View moverightView;

  private View moveleftView;

  private View moveupView;

  private View movedownView;

  private View textboldView;

  private View changetextView;

  /**
   * Convenience constructor that binds against the whole window. It uses the decor view as the
   * root to search, so the target's content view must already be set when this runs; otherwise the
   * first lookup finds nothing and throws.
   */
  @UiThread
  public Template_1_ViewBinding(Template_1 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against an explicit root view. Every lookup is relative to source, so an id that exists
   * only outside that subtree is reported as missing.
   */
  @UiThread
  public Template_1_ViewBinding(final Template_1 target, View source) {
    // Kept only for unbind. The listeners below call through the final parameter instead of this
    // field.
    this.target = target;

    // One local is reused for every view that gets a listener. Each block reassigns it before use,
    // so no value carries over from one block to the next.
    View view;
    // findRequiredViewAsType finds the view by id under source and casts it to the given class. If
    // the id is absent or the view has another type, it throws IllegalStateException with the
    // quoted description in the message, e.g. "field 'margin_top_p'". Lookups run in order, so a
    // failure part way leaves the earlier fields already set on target and the earlier listeners
    // attached.
    target.margin_top_p = Utils.findRequiredViewAsType(source, R.id.margin_top_p, "field 'margin_top_p'", Button.class);
    target.margin_top_n = Utils.findRequiredViewAsType(source, R.id.margin_top_n, "field 'margin_top_n'", Button.class);
    target.resetmargin = Utils.findRequiredViewAsType(source, R.id.resetmargin, "field 'resetmargin'", Button.class);
    target.margin_bottom_p = Utils.findRequiredViewAsType(source, R.id.margin_bottom_p, "field 'margin_bottom_p'", Button.class);
    target.margin_bottom_n = Utils.findRequiredViewAsType(source, R.id.margin_bottom_n, "field 'margin_bottom_n'", Button.class);
    // A view that is both a field and a click target is looked up once as a plain View, and
    // castView then checks its type for the field. The description names both the field and the
    // handler, so an error points to both uses.
    view = Utils.findRequiredView(source, R.id.image_scaletype, "field 'image_scaletype' and method 'onScaleType'");
    target.image_scaletype = Utils.castView(view, R.id.image_scaletype, "field 'image_scaletype'", Button.class);
    // Stored so that unbind can later find this view and remove its listener.
    imageScaletypeView = view;
    // DebouncingOnClickListener calls doClick only while its enabled flag is set, then clears the
    // flag and re-enables it on the next posted main-thread message. The flag is shared by all
    // such listeners, so a second tap on any bound view before then is dropped. For example, if
    // image_scaletype and textcolor are tapped in the same frame, only onScaleType runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view v is ignored because the handler takes no arguments. The call goes
        // through the captured final parameter target, not through this.target.
        target.onScaleType();
      }
    });
    // The margin buttons are bound as fields only. Unlike image_scaletype between them, they get
    // no listener here, so any click handling for them has to be set up by the target.
    target.margin_right_p = Utils.findRequiredViewAsType(source, R.id.margin_right_p, "field 'margin_right_p'", Button.class);
    target.margin_right_n = Utils.findRequiredViewAsType(source, R.id.margin_right_n, "field 'margin_right_n'", Button.class);
    target.margin_left_p = Utils.findRequiredViewAsType(source, R.id.margin_left_p, "field 'margin_left_p'", Button.class);
    target.margin_left_n = Utils.findRequiredViewAsType(source, R.id.margin_left_n, "field 'margin_left_n'", Button.class);
    // No cast here: the view goes into target.textcolor as a plain View, so that field must be
    // declared as View or Object. Narrowing the field's type would need a castView step like the
    // one for image_scaletype. The same applies to shadowcolor and layoutcolor below.
    view = Utils.findRequiredView(source, R.id.textcolor, "field 'textcolor' and method 'onTextColor'");
    target.textcolor = view;
    textcolorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.shadowcolor, "field 'shadowcolor' and method 'onTextShadowColor'");
    target.shadowcolor = view;
    shadowcolorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextShadowColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutcolor, "field 'layoutcolor' and method 'onLayoutColor'");
    target.layoutcolor = view;
    layoutcolorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutColor();
      }
    });
    // Containers are cast to exact classes. text_tools and text_editor must be RelativeLayout, and
    // the others must be LinearLayout. If the layout changes a container's type without a matching
    // change here, binding throws at that line.
    target.text_tools = Utils.findRequiredViewAsType(source, R.id.text_tools, "field 'text_tools'", RelativeLayout.class);
    target.layout_tools = Utils.findRequiredViewAsType(source, R.id.layout_tools, "field 'layout_tools'", LinearLayout.class);
    target.pattern_tools = Utils.findRequiredViewAsType(source, R.id.pattern_tools, "field 'pattern_tools'", LinearLayout.class);
    target.background_bg = Utils.findRequiredViewAsType(source, R.id.background_bg, "field 'background_bg'", LinearLayout.class);
    target.image_tools = Utils.findRequiredViewAsType(source, R.id.image_tools, "field 'image_tools'", LinearLayout.class);
    target.text_editor = Utils.findRequiredViewAsType(source, R.id.text_editor, "field 'text_editor'", RelativeLayout.class);
    target.et = Utils.findRequiredViewAsType(source, R.id.et, "field 'et'", EditText.class);
    target.inside_layout = Utils.findRequiredViewAsType(source, R.id.inside_layout, "field 'inside_layout'", LinearLayout.class);
    target.textfont_layout = Utils.findRequiredViewAsType(source, R.id.textfont_layout, "field 'textfont_layout'", LinearLayout.class);
    target.colorSelector = Utils.findRequiredViewAsType(source, R.id.colorSelector, "field 'colorSelector'", LinearLayout.class);
    target.shadow_option = Utils.findRequiredViewAsType(source, R.id.shadow_option, "field 'shadow_option'", LinearLayout.class);
    target.top_layout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'top_layout'", LinearLayout.class);
    target.center_layout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'center_layout'", LinearLayout.class);
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.text_edit_mode = Utils.findRequiredViewAsType(source, R.id.text_edit_mode, "field 'text_edit_mode'", LinearLayout.class);
    target.pattern_edit_mode = Utils.findRequiredViewAsType(source, R.id.pattern_edit_mode, "field 'pattern_edit_mode'", LinearLayout.class);
    target.image_edit_mode = Utils.findRequiredViewAsType(source, R.id.image_edit_mode, "field 'image_edit_mode'", LinearLayout.class);
    target.layout_edit_mode = Utils.findRequiredViewAsType(source, R.id.layout_edit_mode, "field 'layout_edit_mode'", LinearLayout.class);
    target.textshadow_layout = Utils.findRequiredViewAsType(source, R.id.textshadow_layout, "field 'textshadow_layout'", LinearLayout.class);
    target.textmargin_layout = Utils.findRequiredViewAsType(source, R.id.textmargin_layout, "field 'textmargin_layout'", LinearLayout.class);
    target.textsize_layout = Utils.findRequiredViewAsType(source, R.id.textsize_layout, "field 'textsize_layout'", LinearLayout.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.textshadow, "field 'textshadow' and method 'onTextShadow'");
    // castView throws the same IllegalStateException as the lookups if the view found for
    // textshadow is not an ImageView. The listener below is attached only after the cast succeeds.
    target.textshadow = Utils.castView(view, R.id.textshadow, "field 'textshadow'", ImageView.class);
    textshadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextShadow();
      }
    });
    target.main_bg = Utils.findRequiredViewAsType(source, R.id.main_bg, "field 'main_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.deleteimage_btn, "field 'deleteimage_btn' and method 'onRemoveImage'");
    target.deleteimage_btn = Utils.castView(view, R.id.deleteimage_btn, "field 'deleteimage_btn'", ImageView.class);
    deleteimageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveImage();
      }
    });
    target.main_icon = Utils.findRequiredViewAsType(source, R.id.main_icon, "field 'main_icon'", ImageView.class);
    // textsize_seekbar is bound as a field only. Progress changes are not wired here, so the
    // target must attach its own listener after binding.
    target.textsize_seekbar = Utils.findRequiredViewAsType(source, R.id.textsize_seekbar, "field 'textsize_seekbar'", SeekBar.class);
    target.oket = Utils.findRequiredViewAsType(source, R.id.oket, "field 'oket'", ImageView.class);
    target.bottom_image = Utils.findRequiredViewAsType(source, R.id.bottom_image, "field 'bottom_image'", ImageView.class);
    target.top_image = Utils.findRequiredViewAsType(source, R.id.top_image, "field 'top_image'", ImageView.class);
    target.head_text = Utils.findRequiredViewAsType(source, R.id.head_text, "field 'head_text'", TextView.class);
    // A TextView can also be a click target. shadowsize_tv and textsize_tv get listeners that call
    // onShadowSize and onTextSize, while the counter TextViews around them are bound as fields
    // only.
    view = Utils.findRequiredView(source, R.id.shadowsize_tv, "field 'shadowsize_tv' and method 'onShadowSize'");
    target.shadowsize_tv = Utils.castView(view, R.id.shadowsize_tv, "field 'shadowsize_tv'", TextView.class);
    shadowsizeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShadowSize();
      }
    });
    // Each id and field name must match the layout and the target exactly, letter for letter.
    // Renaming one therefore means changing the layout, the target's field and this line together.
    target.patterntheight_counter = Utils.findRequiredViewAsType(source, R.id.patterntheight_counter, "field 'patterntheight_counter'", TextView.class);
    target.patternwidth_counter = Utils.findRequiredViewAsType(source, R.id.patternwidth_counter, "field 'patternwidth_counter'", TextView.class);
    target.textsize_counter = Utils.findRequiredViewAsType(source, R.id.textsize_counter, "field 'textsize_counter'", TextView.class);
    target.top_text = Utils.findRequiredViewAsType(source, R.id.top_text, "field 'top_text'", TextView.class);
    target.layoutheight_counter = Utils.findRequiredViewAsType(source, R.id.layoutheight_counter, "field 'layoutheight_counter'", TextView.class);
    target.layoutwidth_counter = Utils.findRequiredViewAsType(source, R.id.layoutwidth_counter, "field 'layoutwidth_counter'", TextView.class);
    target.main_text = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'main_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textsize_tv, "field 'textsize_tv' and method 'onTextSize'");
    target.textsize_tv = Utils.castView(view, R.id.textsize_tv, "field 'textsize_tv'", TextView.class);
    textsizeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextSize();
      }
    });
    target.head_summry = Utils.findRequiredViewAsType(source, R.id.head_summry, "field 'head_summry'", TextView.class);
    target.footer_text = Utils.findRequiredViewAsType(source, R.id.footer_text, "field 'footer_text'", TextView.class);
    target.textshadow_counter = Utils.findRequiredViewAsType(source, R.id.textshadow_counter, "field 'textshadow_counter'", TextView.class);
    target.footer_summry = Utils.findRequiredViewAsType(source, R.id.footer_summry, "field 'footer_summry'", TextView.class);
    target.bottom_text = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'bottom_text'", TextView.class);
    target.selecttedItem = Utils.findRequiredViewAsType(source, R.id.selecttedItem, "field 'selecttedItem'", TextView.class);
    // CheckBoxes and SeekBars get no listeners from this class. Checked-state or progress handling
    // must be set up by the target after binding, and unbind does not clear those listeners.
    target.imagewidth_matchparent = Utils.findRequiredViewAsType(source, R.id.imagewidth_matchparent, "field 'imagewidth_matchparent'", CheckBox.class);
    target.imageheight_matchparent = Utils.findRequiredViewAsType(source, R.id.imageheight_matchparent, "field 'imageheight_matchparent'", CheckBox.class);
    target.imagewidth_seekbar = Utils.findRequiredViewAsType(source, R.id.imagewidth_seekbar, "field 'imagewidth_seekbar'", SeekBar.class);
    target.imageheight_seekbar = Utils.findRequiredViewAsType(source, R.id.imageheight_seekbar, "field 'imageheight_seekbar'", SeekBar.class);
    target.patternwidth_seekbar = Utils.findRequiredViewAsType(source, R.id.patternwidth_seekbar, "field 'patternwidth_seekbar'", SeekBar.class);
    target.patternheight_seekbar = Utils.findRequiredViewAsType(source, R.id.patternheight_seekbar, "field 'patternheight_seekbar'", SeekBar.class);
    target.patternheight_matchparent = Utils.findRequiredViewAsType(source, R.id.patternheight_matchparent, "field 'patternheight_matchparent'", CheckBox.class);
    target.patternwidth_matchparent = Utils.findRequiredViewAsType(source, R.id.patternwidth_matchparent, "field 'patternwidth_matchparent'", CheckBox.class);
    target.layoutwidth_matchparent = Utils.findRequiredViewAsType(source, R.id.layoutwidth_matchparent, "field 'layoutwidth_matchparent'", CheckBox.class);
    target.layoutheight_matchparent = Utils.findRequiredViewAsType(source, R.id.layoutheight_matchparent, "field 'layoutheight_matchparent'", CheckBox.class);
    target.layoutopacity_seekbar = Utils.findRequiredViewAsType(source, R.id.layoutopacity_seekbar, "field 'layoutopacity_seekbar'", SeekBar.class);
    target.textshadow_seekbar = Utils.findRequiredViewAsType(source, R.id.textshadow_seekbar, "field 'textshadow_seekbar'", SeekBar.class);
    target.layoutwidth_seekbar = Utils.findRequiredViewAsType(source, R.id.layoutwidth_seekbar, "field 'layoutwidth_seekbar'", SeekBar.class);
    target.layoutheight_seekbar = Utils.findRequiredViewAsType(source, R.id.layoutheight_seekbar, "field 'layoutheight_seekbar'", SeekBar.class);
    // Here the field name and the id differ. The view with id galleyGrid is stored in
    // target.gallery, and the description names the field, so a missing-view error reads "field
    // 'gallery'" while the id to look for is galleyGrid.
    target.gallery = Utils.findRequiredViewAsType(source, R.id.galleyGrid, "field 'gallery'", GridView.class);
    // From here on, bindings are method-only. The view is looked up just to attach a listener, the
    // target gets no field for it, and the description names only the handler.
    view = Utils.findRequiredView(source, R.id.spinner, "method 'onTextFont'");
    spinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.solidcolor_btn, "method 'onSolidColor'");
    solidcolorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSolidColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.sticker_btn, "method 'onSticker'");
    stickerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSticker();
      }
    });
    // Background and foreground actions use separate views and handlers. background_solidcolor_btn
    // calls onBGSolidColor, while solidcolor_btn calls onSolidColor, and the same split holds for
    // the gallery, online gallery and delete-image buttons, so each pair must stay distinct when
    // ids change.
    view = Utils.findRequiredView(source, R.id.background_solidcolor_btn, "method 'onBGSolidColor'");
    backgroundSolidcolorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBGSolidColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.deletepattern_btn, "method 'onPatternRemoveImage'");
    deletepatternBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPatternRemoveImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.background_deleteimage_btn, "method 'onBGRemoveImage'");
    backgroundDeleteimageBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBGRemoveImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.background_online_gallery_btn, "method 'onBGOnlineGallery'");
    backgroundOnlineGalleryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBGOnlineGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.online_gallery_btn, "method 'onOnlineGallery'");
    onlineGalleryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOnlineGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_gravity, "method 'onLayoutGravity'");
    changeGravityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutGravity();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_orientation, "method 'onOrientation'");
    changeOrientationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOrientation();
      }
    });
    view = Utils.findRequiredView(source, R.id.background_gallery_btn, "method 'onBGGallery'");
    backgroundGalleryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBGGallery();
      }
    });
    view = Utils.findRequiredView(source, R.id.gallery_btn, "method 'onGallery'");
    galleryBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGallery();
      }
    });
    // Each close_* view calls its own handler. Across this constructor, no view calls more than
    // one handler and no handler is bound to two views.
    view = Utils.findRequiredView(source, R.id.close_image_tools, "method 'onCloseImageTools'");
    closeImageToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseImageTools();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_text_tools, "method 'onCloseTextTools'");
    closeTextToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTextTools();
      }
    });
    view = Utils.findRequiredView(source, R.id.textgravity, "method 'onTextGravity'");
    textgravityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextGravity();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutmargin, "method 'onLayoutMargin'");
    layoutmarginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutMargin();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutpadding, "method 'onLayoutPadding'");
    layoutpaddingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutPadding();
      }
    });
    view = Utils.findRequiredView(source, R.id.textpadding, "method 'onTextPadding'");
    textpaddingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextPadding();
      }
    });
    view = Utils.findRequiredView(source, R.id.textmargin, "method 'onTextMargin'");
    textmarginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextMargin();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_layout_tools, "method 'onCloseLayoutTools'");
    closeLayoutToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseLayoutTools();
      }
    });
    view = Utils.findRequiredView(source, R.id.textitalic, "method 'onTextItalic'");
    textitalicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextItalic();
      }
    });
    // The move* views are wired to the target's onShadowRight, onShadowLeft, onShadowUp and
    // onShadowDown handlers, not to any move* method.
    view = Utils.findRequiredView(source, R.id.moveright, "method 'onShadowRight'");
    moverightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShadowRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.moveleft, "method 'onShadowLeft'");
    moveleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShadowLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.moveup, "method 'onShadowUp'");
    moveupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShadowUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.movedown, "method 'onShadowDown'");
    movedownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShadowDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.textbold, "method 'onTextBold'");
    textboldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTextBold();
      }
    });
    // Last binding. Once the constructor returns, every target field cleared in unbind is non-null
    // and every stored view has a listener.
    view = Utils.findRequiredView(source, R.id.changetext, "method 'onChangeText'");
    changetextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeText();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the field can be cleared before the target's fields are. From here on
    // the target is reached only through this local.
    Template_1 target = this.target;
    // A second call throws IllegalStateException, so a caller that might unbind twice has to track
    // that itself.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so if a later step throws, this object already counts as released
    // and cannot be unbound again.
    this.target = null;

    // Nulls each field the constructor set on target, including gallery under its field name.
    // After this, any target code that reads one of them gets null, so callbacks that can arrive
    // after unbind must check for null.
    target.margin_top_p = null;
    target.margin_top_n = null;
    target.resetmargin = null;
    target.margin_bottom_p = null;
    target.margin_bottom_n = null;
    target.image_scaletype = null;
    target.margin_right_p = null;
    target.margin_right_n = null;
    target.margin_left_p = null;
    target.margin_left_n = null;
    target.textcolor = null;
    target.shadowcolor = null;
    target.layoutcolor = null;
    target.text_tools = null;
    target.layout_tools = null;
    target.pattern_tools = null;
    target.background_bg = null;
    target.image_tools = null;
    target.text_editor = null;
    target.et = null;
    target.inside_layout = null;
    target.textfont_layout = null;
    target.colorSelector = null;
    target.shadow_option = null;
    target.top_layout = null;
    target.center_layout = null;
    target.bottom_layout = null;
    target.text_edit_mode = null;
    target.pattern_edit_mode = null;
    target.image_edit_mode = null;
    target.layout_edit_mode = null;
    target.textshadow_layout = null;
    target.textmargin_layout = null;
    target.textsize_layout = null;
    target.main_layout = null;
    target.textshadow = null;
    target.main_bg = null;
    target.deleteimage_btn = null;
    target.main_icon = null;
    target.textsize_seekbar = null;
    target.oket = null;
    target.bottom_image = null;
    target.top_image = null;
    target.head_text = null;
    target.shadowsize_tv = null;
    target.patterntheight_counter = null;
    target.patternwidth_counter = null;
    target.textsize_counter = null;
    target.top_text = null;
    target.layoutheight_counter = null;
    target.layoutwidth_counter = null;
    target.main_text = null;
    target.textsize_tv = null;
    target.head_summry = null;
    target.footer_text = null;
    target.textshadow_counter = null;
    target.footer_summry = null;
    target.bottom_text = null;
    target.selecttedItem = null;
    target.imagewidth_matchparent = null;
    target.imageheight_matchparent = null;
    target.imagewidth_seekbar = null;
    target.imageheight_seekbar = null;
    target.patternwidth_seekbar = null;
    target.patternheight_seekbar = null;
    target.patternheight_matchparent = null;
    target.patternwidth_matchparent = null;
    target.layoutwidth_matchparent = null;
    target.layoutheight_matchparent = null;
    target.layoutopacity_seekbar = null;
    target.textshadow_seekbar = null;
    target.layoutwidth_seekbar = null;
    target.layoutheight_seekbar = null;
    target.gallery = null;

    // Each stored view has its listener removed and its reference dropped, while the view itself
    // stays in the hierarchy. The method-only views are reachable only through these fields, so
    // this is the only place their listeners are detached.
    imageScaletypeView.setOnClickListener(null);
    imageScaletypeView = null;
    textcolorView.setOnClickListener(null);
    textcolorView = null;
    shadowcolorView.setOnClickListener(null);
    shadowcolorView = null;
    layoutcolorView.setOnClickListener(null);
    layoutcolorView = null;
    textshadowView.setOnClickListener(null);
    textshadowView = null;
    deleteimageBtnView.setOnClickListener(null);
    deleteimageBtnView = null;
    shadowsizeTvView.setOnClickListener(null);
    shadowsizeTvView = null;
    textsizeTvView.setOnClickListener(null);
    textsizeTvView = null;
    spinnerView.setOnClickListener(null);
    spinnerView = null;
    solidcolorBtnView.setOnClickListener(null);
    solidcolorBtnView = null;
    stickerBtnView.setOnClickListener(null);
    stickerBtnView = null;
    backgroundSolidcolorBtnView.setOnClickListener(null);
    backgroundSolidcolorBtnView = null;
    deletepatternBtnView.setOnClickListener(null);
    deletepatternBtnView = null;
    backgroundDeleteimageBtnView.setOnClickListener(null);
    backgroundDeleteimageBtnView = null;
    backgroundOnlineGalleryBtnView.setOnClickListener(null);
    backgroundOnlineGalleryBtnView = null;
    onlineGalleryBtnView.setOnClickListener(null);
    onlineGalleryBtnView = null;
    changeGravityView.setOnClickListener(null);
    changeGravityView = null;
    changeOrientationView.setOnClickListener(null);
    changeOrientationView = null;
    backgroundGalleryBtnView.setOnClickListener(null);
    backgroundGalleryBtnView = null;
    galleryBtnView.setOnClickListener(null);
    galleryBtnView = null;
    closeImageToolsView.setOnClickListener(null);
    closeImageToolsView = null;
    closeTextToolsView.setOnClickListener(null);
    closeTextToolsView = null;
    textgravityView.setOnClickListener(null);
    textgravityView = null;
    layoutmarginView.setOnClickListener(null);
    layoutmarginView = null;
    layoutpaddingView.setOnClickListener(null);
    layoutpaddingView = null;
    textpaddingView.setOnClickListener(null);
    textpaddingView = null;
    textmarginView.setOnClickListener(null);
    textmarginView = null;
    closeLayoutToolsView.setOnClickListener(null);
    closeLayoutToolsView = null;
    textitalicView.setOnClickListener(null);
    textitalicView = null;
    moverightView.setOnClickListener(null);
    moverightView = null;
    moveleftView.setOnClickListener(null);
    moveleftView = null;
    moveupView.setOnClickListener(null);
    moveupView = null;
    movedownView.setOnClickListener(null);
    movedownView = null;
    textboldView.setOnClickListener(null);
    textboldView = null;
    // After this last pair, the object holds no view and no target, and any later unbind call
    // throws at the null check.
    changetextView.setOnClickListener(null);
    changetextView = null;
  }
}
