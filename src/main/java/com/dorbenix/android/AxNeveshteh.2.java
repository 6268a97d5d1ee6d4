package com.dorbenix.android;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.MyClipboardManager;
import java.util.ArrayList;
import java.util.List;

public class AxNeveshteh extends AppCompatActivity
	implements View.OnClickListener {
	@BindView(R.id.lock)
	ImageView btnlock;
	@BindView(R.id.canvasView)
	StickerView canvasView;
	@BindView(R.id.undo)
	ImageView undoBtn;
	@BindView(R.id.addnewtext_layout)
	RelativeLayout addnewtext_layout;
	@BindView(R.id.saveEditText)
	ImageButton saveEditText;
	@BindView(R.id.pasteText)
	ImageButton pasteText;
	@BindView(R.id.closeEditDialog)
	ImageButton closeEditDialog;
	@BindView(R.id.inputText)
	EditText inputText;
	@BindView(R.id.line1)
	LinearLayout line1;
	@BindView(R.id.object)
	LinearLayout objectSTab;
	@BindView(R.id.text)
	LinearLayout textTab;
	int redValue;
	float lastTouchX = 0;
	/**
	 * Stickers the user has locked. Each sticker appears at most once, because onLockTapped adds a
	 * sticker only when it is absent and removes it otherwise.
	 */
	private List<Sticker>             lockstickers         = new ArrayList<>();

	// Add Image
	private int                       ADDPHOTO             = 12918;
	private int                       BLENDPHOTOID         = 9418;
	private boolean                   firstTimeText        = true;
	private boolean                   firstTimeObject      = true;
	private boolean footerShowing   = true;
	private boolean firstTimeBG     = true;
	private String  PROJECTSFOLDER  = "projects";
	private String  PROJECTDIR      = "1";
	private String  PROJECTTEMPFOLDER      = ".temp";
	private int whichBackgroundModeSelected = 3;
	boolean underline;
	int projectIndex = 0;
	private boolean objectbox     = true;
	private boolean toolsbox      = false;
	private boolean textbox       = true;
	private boolean objecttoolsbox = false;
	private float StRotateX = 0;
        /**
         * Set by the click and both drag callbacks. Deleting a sticker does not clear it.
         */
        Sticker selectedSticker;

	/**
	 * Keeps the toolbars, lock icon and undo button in step with the sticker the canvas reports.
	 * Click, drag start and drag finish repeat the same tool and lock refresh, so a change to one
	 * of them should be made in all three.
	 */
	private StickerView.OnStickerOperationListener onStickerOperationListener = new StickerView.OnStickerOperationListener() {
		@Override
		public void onLockTapped(Sticker sticker) {
			if (sticker instanceof TextSticker) {
				if (lockstickers.contains(sticker)) {
				}
			}
			if (sticker instanceof DrawableSticker) {
				if (lockstickers.contains(sticker)) {
				}
			}
			// A tap toggles the lock. On unlock the sticker is raised with onTop. On lock it stays
			// on its current layer, and only unlocked stickers are ever passed to onTop here.
			if (lockstickers.contains(sticker)) {
				btnlock.setImageResource(R.drawable.lock_open);
				lockstickers.remove(sticker);
				canvasView.configDefaultIcons(false);
				canvasView.onTop(sticker);
			} else {
				btnlock.setImageResource(R.drawable.locked);
				lockstickers.add(sticker);
				canvasView.configDefaultIcons(true);
			}

			showedHelp2(TypoGraphy.LockLayers);
		}

		@Override
		public void onStickerClicked(Sticker sticker) {
			// This refresh still uses the previous sticker's lock state. The lock branch below
			// sets islocked for this sticker and refreshes the icons again.
			canvasView.configDefaultIcons(canvasView.islocked);
			canvasView.invalidate();
			Log.d("canvas", "onStickerClicked");
			if (sticker instanceof TextSticker) {
				changeTabs(0);
				// Slides the underline to the text tab. changeTabs(0) goes with the text tab and
				// changeTabs(3) with the object tab, here and in onStickerDragFinished.
				line1.animate().setInterpolator(new DecelerateInterpolator()).x(textTab.getX());
			} else if (sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				changeTabs(3);
				line1.animate().setInterpolator(new DecelerateInterpolator()).x(objectSTab.getX());
			}
			selectedSticker = sticker;

			if (sticker instanceof TextSticker || sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				showSizeTools(true);
			} else {
				showSizeTools(false);
			}
			if (sticker instanceof ShapeSticker) {
				showShapeStickerTools(true);
			} else {
				showShapeStickerTools(false);
			}
			if (sticker instanceof DrawableSticker) {
				showDrawStickerTools(true);
			} else {
				showDrawStickerTools(false);
			}
			if (sticker instanceof TextSticker) {
				// tv_sticker is assigned only here and in the two drag callbacks. It keeps
				// pointing at the last text sticker even after a non-text sticker is selected.
				tv_sticker = (TextSticker) sticker;
				canvasView.replace(sticker);
				canvasView.invalidate();
				showStickerTools(true);
			} else {
				showStickerTools(false);
			}
			// islocked must be set before configDefaultIcons, which is passed the new value.
			if (lockstickers.contains(sticker)) {
				canvasView.islocked = true;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.locked);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();

			} else {
				canvasView.islocked = false;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.lock_open);
				canvasView.onTop(sticker);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();
			}
		}

		@Override
		public void onStickerDeleted(Sticker sticker) {
			// Deleting any kind of sticker leaves draw and shape modes and hides every sticker
			// toolbar.
			isDrawMode = false;
			isShapeMode = false;
			showStickerTools(false);
			showDrawStickerTools(false);
			showShapeStickerTools(false);
			// The undo button is drawn at half opacity when undoVar() is false and at full opacity
			// otherwise. The drag-finish and zoom-finish callbacks use the same rule.
			if (canvasView.undoVar() == true) {
				undoBtn.setAlpha(1.0f);
			} else {
				undoBtn.setAlpha(0.5f);
			}
			showSizeTools(false);
		}

		@Override
		public void onStickerDoubleTapped(Sticker sticker) {
			if (sticker instanceof TextSticker) {
				addnewtext_layout.setVisibility(View.VISIBLE);
				inputText.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
				// Prefills the box with the sticker's text and font so the edit previews it. The
				// cursor is then put at the end of the text.
				inputText.setText(tv_sticker.getText());
				inputText.setTypeface(tv_sticker.getTypeface());
				inputText.setSelection(inputText.getText().length());
				// These listeners are replaced on every double tap. They read the tv_sticker field
				// when clicked, not when registered.
				pasteText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyClipboardManager clipboard = new MyClipboardManager();
						inputText.setText(clipboard.readFromClipboard(AxNeveshteh.this));
					}
				});
				pasteText.setVisibility(View.GONE);

				saveEditText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (v != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
						addnewtext_layout.setVisibility(View.GONE);
						// Blank or whitespace-only input still closes the dialog but leaves the
						// sticker's text unchanged.
						if (inputText.getText().toString().trim().length() != 0) {
							tv_sticker.setText(inputText.getText().toString());
							// resizeText runs before replace so the canvas receives the sticker
							// with its new text already sized.
							tv_sticker.resizeText();
							canvasView.replace(tv_sticker);
						}
					}
				});

				closeEditDialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						addnewtext_layout.setVisibility(View.GONE);
						if (v != null) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
						}
					}
				});
			}
		}

		@Override
		public void onStickerDragFinished(Sticker sticker) {
			canvasView.configDefaultIcons(canvasView.islocked);
			canvasView.invalidate();
			if (canvasView.undoVar() == true) {
				undoBtn.setAlpha(1.0f);
			} else {
				undoBtn.setAlpha(0.5f);
			}
			Log.d("canvas", "onStickerDragFinished");
			Log.d("Position 1: ", "left: " + sticker.getBound().left + " right: " + sticker.getBound().right + " top: " + sticker.getBound().top + " bottom: " + sticker.getBound().bottom + " width: " + sticker.getBound().width() + " height: " + sticker.getBound().height() + " centerX: " + sticker.getBound().centerX() + " centerY: " + sticker.getBound().centerY());
			Log.d("Position 2: ", "getCurrentWidth: " + sticker.getCurrentWidth() + " getCurrentHeight: " + sticker.getCurrentHeight() + " getCurrentAngle: " + sticker.getCurrentAngle() + " getCurrentScale: " + sticker.getCurrentScale());
			Log.d("Position 3: ", "left: " + sticker.getMappedBound().left + " right: " + sticker.getMappedBound().right + " top: " + sticker.getMappedBound().top + " bottom: " + sticker.getMappedBound().bottom + " width: " + sticker.getMappedBound().width() + " height: " + sticker.getMappedBound().height() + " centerX: " + sticker.getMappedBound().centerX() + " centerY: " + sticker.getMappedBound().centerY());
			Log.d("Position 4: ", "getTranslateX " + getTranslateX(sticker) + " getTranslateY " + getTranslateY(sticker) + " getScaleX " + getScaleX(sticker) + " getScaleY " + getScaleY(sticker));
			if (sticker instanceof TextSticker) {
				changeTabs(0);
				line1.animate().setInterpolator(new DecelerateInterpolator()).x(textTab.getX());
			} else if (sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				changeTabs(3);
				line1.animate().setInterpolator(new DecelerateInterpolator()).x(objectSTab.getX());
			}
			selectedSticker = sticker;

			if (sticker instanceof TextSticker || sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				showSizeTools(true);
			} else {
				showSizeTools(false);
			}
			if (sticker instanceof ShapeSticker) {
				showShapeStickerTools(true);
			} else {
				showShapeStickerTools(false);
			}
			if (sticker instanceof DrawableSticker) {
				showDrawStickerTools(true);
			} else {
				showDrawStickerTools(false);
			}
			if (sticker instanceof DrawableSticker) {
				if (lockstickers.contains(sticker)) {
				}
			}
			if (sticker instanceof TextSticker) {
				tv_sticker = (TextSticker) sticker;
				canvasView.replace(sticker);
				canvasView.invalidate();
				showStickerTools(true);
			} else {
				showStickerTools(false);
			}
			if (lockstickers.contains(sticker)) {
				canvasView.islocked = true;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.locked);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();

			} else {
				canvasView.islocked = false;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.lock_open);
				canvasView.onTop(sticker);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();
			}
		}

		@Override
		public void onStickerDragStarted(Sticker sticker) {
			// Unlike click and drag finish, drag start does not switch tabs or move the underline.
			canvasView.configDefaultIcons(canvasView.islocked);
			canvasView.invalidate();
			Log.d("canvas", "onStickerDragStarted");
			selectedSticker = sticker;

			if (sticker instanceof TextSticker || sticker instanceof DrawableSticker || sticker instanceof ShapeSticker) {
				showSizeTools(true);
			} else {
				showSizeTools(false);
			}
			if (sticker instanceof ShapeSticker) {
				showShapeStickerTools(true);
			} else {
				showShapeStickerTools(false);
			}
			if (sticker instanceof DrawableSticker) {
				showDrawStickerTools(true);
			} else {
				showDrawStickerTools(false);
			}
			if (sticker instanceof TextSticker) {
				tv_sticker = (TextSticker) sticker;
				canvasView.replace(sticker);
				canvasView.invalidate();
				showStickerTools(true);
			} else {
				showStickerTools(false);
			}
			if (lockstickers.contains(sticker)) {
				canvasView.islocked = true;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.locked);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();

			} else {
				canvasView.islocked = false;
				canvasView.invalidate();
				btnlock.setImageResource(R.drawable.lock_open);
				canvasView.onTop(sticker);
				canvasView.configDefaultIcons(canvasView.islocked);
				canvasView.invalidate();
			}
		}

		@Override
		public void onStickerFlipped(Sticker sticker) {
		}

		@Override
		public void onStickerZoomFinished(Sticker sticker) {
			if (canvasView.undoVar() == true) {
				undoBtn.setAlpha(1.0f);
			} else {
				undoBtn.setAlpha(0.5f);
			}
		}
	};
	private TextSticker tv_sticker;

	/**
	 * Holds 49 entries. Index 0 is none_select and every other entry is blackview.
	 */
	private int[]           patternImages   = {
		R.drawable.none_select,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview,
		R.drawable.blackview
	};
	private List<ImageView> patternSelectList     = new ArrayList<ImageView>();

	// FloatMode
	private int[]           floatImages   = {
		R.drawable.none_select,
		R.drawable.overlay_21,
		R.drawable.overlay_4,
		R.drawable.overlay_5,
		R.drawable.overlay_6,
		R.drawable.overlay_9,
		R.drawable.overlay_7,
		R.drawable.overlay_8,
		R.drawable.overlay_1,
		R.drawable.overlay_22,
		R.drawable.overlay_28,
		R.drawable.overlay_10,
		R.drawable.overlay_11,
		R.drawable.overlay_12,
		R.drawable.overlay_13,
		R.drawable.overlay_14,
		R.drawable.overlay_24,
		R.drawable.overlay_16,
		R.drawable.overlay_20,
		R.drawable.overlay_2,
		R.drawable.overlay_23,
		R.drawable.overlay_25,
		R.drawable.overlay_26,
		R.drawable.overlay_27
	};
	/**
	 * Entry i is the thumbnail of floatImages entry i. Both arrays hold 24 entries with
	 * none_select at index 0, so an edit to one must be mirrored in the other.
	 */
	private int[]           floatImagesThumb   = {
		R.drawable.none_select,
		R.drawable.thumb_overlay_21,
		R.drawable.thumb_overlay_4,
		R.drawable.thumb_overlay_5,
		R.drawable.thumb_overlay_6,
		R.drawable.thumb_overlay_9,
		R.drawable.thumb_overlay_7,
		R.drawable.thumb_overlay_8,
		R.drawable.thumb_overlay_1,
		R.drawable.thumb_overlay_22,
		R.drawable.thumb_overlay_28,
		R.drawable.thumb_overlay_10,
		R.drawable.thumb_overlay_11,
		R.drawable.thumb_overlay_12,
		R.drawable.thumb_overlay_13,
		R.drawable.thumb_overlay_14,
		R.drawable.thumb_overlay_24,
		R.drawable.thumb_overlay_16,
		R.drawable.thumb_overlay_20,
		R.drawable.thumb_overlay_2,
		R.drawable.thumb_overlay_23,
		R.drawable.thumb_overlay_25,
		R.drawable.thumb_overlay_26,
		R.drawable.thumb_overlay_27
	};
	private List<ImageView> floatSelectList     = new ArrayList<ImageView>();

	private List<ImageView>  gradSelectList   = new ArrayList<ImageView>();
	private List<ImageView>  shaderSelectList = new ArrayList<ImageView>();
	private int[]           shaderImages   = {
		R.drawable.blackview
	};
	boolean isDrawMode = false;
	boolean isShapeMode = false;

	boolean adShowing = false;

	int backgroundColor = Color.BLACK;

	Shader               savedGradientShader = null;
	List<float[]>        matrices            = new ArrayList<>();
}
