package com.dorbenix.android;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.dorbenix.android.gesture.GestureDraw;
import com.dorbenix.android.gpuimage.GPUImageFilterTools;
import com.dorbenix.android.onlinegallery.StringHolder;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.FontAdapter;
import com.dorbenix.android.utils.HorizontalListView;
import com.dorbenix.android.utils.RepeatListener;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import java.util.ArrayList;
import java.util.List;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Editor screen that stacks stickers on a StickerView over a GPUImageView background. Its font and
 * effect dialogs preview changes live and either keep them or restore the captured originals.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {
	// we set permanent features of activity
	@BindView(R.id.canvasView) StickerView canvasView;
	@BindView(R.id.gpuimage) GPUImageView gpuImageView;

	//panels
	@BindView(R.id.eraser_to_panel) LinearLayout eraser_to_panel;
	@BindView(R.id.eraser_bottom_panel) View eraser_bottom_panel;

	//upper tab of panels
	@BindView(R.id.brush_width_tab) LinearLayout brush_width_tab;
	@BindView(R.id.brush_height_tab) LinearLayout brush_height_tab;
	@BindView(R.id.movement_tab) LinearLayout movement_tab;
	@BindView(R.id.hardness_tab) LinearLayout hardness_tab;
	@BindView(R.id.radius_tab) LinearLayout radius_tab;

	//views of panels tab
	@BindView(R.id.height_layout) LinearLayout height_layout;
	@BindView(R.id.width_layout) LinearLayout width_layout;
	@BindView(R.id.movement_layout) LinearLayout movement_layout;
	@BindView(R.id.hardness_layout) LinearLayout hardness_layout;
	@BindView(R.id.radius_layout) LinearLayout radius_layout;


	//change related buttons
	@BindView(R.id.brush_moveright) ImageView brush_moveright;
	@BindView(R.id.brush_moveleft) ImageView brush_moveleft;
	@BindView(R.id.brush_moveup) ImageView brush_moveup;
	@BindView(R.id.brush_movedown) ImageView brush_movedown;

	@BindView(R.id.closeEditDialog) ImageButton closeEditDialog;

	//just used for scroll
	private int windowWidth = 0;

	int requestCode;
	float savedValue = 0.0f;

	String originalTypefaceName;
	private FontAdapter englishFontAdapter;
	private TextSticker tv_sticker;

	Typeface originalTypeface;
	Typeface chosenTypeface;
	int originalFaFontItem;
	int originalEnFontItem;
	int chosenFaTypefaceItem;
	int chosenEnTypefaceItem;
	private DialogPlus dialogPlus;
	private boolean bgEffectActive;

	//the save ImageView
	@BindView(R.id.action_save) ImageView action_save;
	private int itemThumbWidth;


	Sticker selectedSticker;


	@OnClick(R.id.erase_action) public void onEraseAction() {
		tv_sticker.setBrush(true, 0);
		canvasView.invalidate();
	}

	//bool to check if Sticker flipped
	boolean stickerFlipped;
	float[] savedMatrixValues;
	@OnClick(R.id.eraserButton) public void onEraserButtonAction() {
		// save Sticker original matrix value
		float[] matrixValues = new float[9];
		selectedSticker.getMatrix().getValues(matrixValues);
		// Copies all nine values before the unflip and unrotate below change the matrix, so the
		// untouched pose stays available in savedMatrixValues.
		savedMatrixValues = new float[]{
				matrixValues[0], matrixValues[1], matrixValues[2], matrixValues[3], matrixValues[4],
				matrixValues[5], matrixValues[6], matrixValues[7], matrixValues[8],};

		//unflip the Sticker if it is flipped horizontally
		stickerFlipped = false;
		// Records the flip so it can be known later; flip(selectedSticker, 0) is only called when
		// the sticker is flipped horizontally.
		if (selectedSticker.isFlippedHorizontally()) {
			stickerFlipped = true;
			canvasView.flip(selectedSticker, 0);
			canvasView.invalidate();
		}

		//This is for hidding any rotation of the Sticker while applying eraser
		float[] matrixValues2 = new float[9];
		// The matrix is read again here, after the possible unflip, so the angle is taken from the
		// unflipped state rather than from the values saved above.
		selectedSticker.getMatrix().getValues(matrixValues2);
		selectedSticker.getMatrix();
		selectedSticker.getMatrix();
		// Undoes the sticker's rotation before erasing. With rotation θ and positive scale s,
		// MSCALE_X is s·cosθ and MSKEW_X is −s·sinθ, so atan2 gives −θ and s cancels. For example,
		// at 30° atan2(−0.5, 0.866) is −30°, and posting −30° about the centre brings the sticker
		// back to 0°.
		double rotangle = Math.atan2(matrixValues2[Matrix.MSKEW_X], matrixValues2[Matrix.MSCALE_X]);
		rotangle *= 180/Math.PI;
		selectedSticker.getMatrix().postRotate((float)rotangle, selectedSticker.getMappedBound().centerX(), selectedSticker.getMappedBound().centerY());

		//show eraser panels and turn on eraser mode
		eraser_to_panel.setVisibility(View.VISIBLE);
		eraser_bottom_panel.setVisibility(View.VISIBLE);
		showStickerTools(false);
		tv_sticker.setEraserMode(true);
		canvasView.setEraserMode(true);
		canvasView.invalidate();


		// set brush settings for the first shot
		setBrushSeekBars();

		//clear click listeners of the panels
		eraser_to_panel.setOnClickListener(null);
		eraser_bottom_panel.setOnClickListener(null);

		//set color for movement tab
		if (movement_layout.getVisibility() == View.VISIBLE) {
			movement_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
		}

		//now coding behaviour of panel tabs
		movement_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				movement_layout.setVisibility(View.VISIBLE);
				movement_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});
		brush_width_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				width_layout.setVisibility(View.VISIBLE);
				brush_width_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});
		brush_height_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				height_layout.setVisibility(View.VISIBLE);
				brush_height_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});
		hardness_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				hardness_layout.setVisibility(View.VISIBLE);
				hardness_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});
		radius_tab.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				hideAllTabs();
				radius_layout.setVisibility(View.VISIBLE);
				radius_tab.setBackgroundColor(getResources().getColor(R.color.second_color));
			}
		});



		//movements of the eraser selector
		brush_moveright.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
			@Override public void onClick(View view) {
				tv_sticker.moveSelector(1.0f, 0.0f, 1.0f, 0.0f);
				canvasView.invalidate();
			}
		}));
		brush_moveleft.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
			@Override public void onClick(View view) {
				tv_sticker.moveSelector(-1.0f, 0.0f, -1.0f, 0.0f);
				canvasView.invalidate();
			}
		}));
		brush_moveup.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
			@Override public void onClick(View view) {
				tv_sticker.moveSelector(0.0f, -1.0f, 0.0f, -1.0f);
				canvasView.invalidate();
			}
		}));
		brush_movedown.setOnTouchListener(new RepeatListener(0, 0, new View.OnClickListener() {
			@Override public void onClick(View view) {
				tv_sticker.moveSelector(0.0f, 1.0f, 0.0f, 1.0f);
				canvasView.invalidate();
			}
		}));
	}

	@OnClick(R.id.gestureDraw) public void onGestureDrawClicked() {
		SplashActivity.trashDraw = true;
		// Request code 4093 identifies the GestureDraw result when it comes back to this activity.
		startActivityForResult(new Intent(this, GestureDraw.class), 4093);
	}

	@OnClick(R.id.gpuImage) public void onGpuImageClicked() {
		// The background-edit dialog only opens while the save button is hidden.
		if(action_save.getVisibility() != View.VISIBLE) {
			showDialogAtBottom(R.layout.layout_edit_bg, Utils.pxFromDp(this, 250));
		}
	}

	@OnClick(R.id.em_button) public void onEmbossButtonClicked() {
		showEmbossPanel();
	}




	@OnClick(R.id.englishFontSelect) public void onEnglishFontClicked() {
		showDialogUnCancelable(R.layout.layout_edit_font, Utils.pxFromDp(this, 180) );

		HorizontalListView hListView = (HorizontalListView) dialogPlus.getHolderView()
				.findViewById(R.id.font_list);
		// Snapshot of the sticker's font state, used by the close button to revert any preview
		// made from the list.
		originalTypeface = tv_sticker.getTypeface();
		originalFaFontItem = tv_sticker.getFaTypefaceItem();
		originalEnFontItem = tv_sticker.getEnTypefaceItem();
		//prepare the chosen ones too for later need
		chosenTypeface = tv_sticker.getTypeface();
		chosenFaTypefaceItem = tv_sticker.getFaTypefaceItem();
		chosenEnTypefaceItem = tv_sticker.getEnTypefaceItem();
		if (tv_sticker.getTypefaceName() != null) {
			originalTypefaceName = tv_sticker.getTypefaceName();
		}


		//setting save and close buttons q bhr klik:)
		ImageButton saveAction = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
		saveAction.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				Typeface typeface;
				try {
					typeface = chosenTypeface;
				} catch (Exception e1) {
					try {
						typeface = chosenTypeface;
					} catch (Exception e) {
						typeface = null;
					}
				}
				// The typeface name is cleared because the font now comes from the chosen Typeface
				// object, not from a name.
				tv_sticker.setTypefaceName(null);
				tv_sticker.setTypeface(typeface);
				tv_sticker.setFaTypefaceItem(chosenFaTypefaceItem);
				tv_sticker.setEnTypefaceItem(chosenEnTypefaceItem);
				// Text is resized before replace so the canvas picks up the sticker's new bounds
				// for the new font.
				tv_sticker.resizeText();
				canvasView.replace(tv_sticker);
				canvasView.invalidate();

				// close dialog
				dialogPlus.dismiss();
			}
		});

		ImageButton closeAction = (ImageButton) dialogPlus.getHolderView()
				.findViewById(R.id.closeEditDialog);
		closeAction.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				Typeface typeface;
				try {
					typeface = originalTypeface;
				} catch (Exception e1) {
					try {
						typeface = originalTypeface;
					} catch (Exception e) {
						typeface = null;
					}
				}
				// The name is only restored when one was recorded. originalTypefaceName is only
				// overwritten on opening when the sticker has a non-null name.
				if (originalTypefaceName != null) {
					tv_sticker.setTypefaceName(originalTypefaceName);
				}
				tv_sticker.setTypeface(typeface);
				tv_sticker.setFaTypefaceItem(originalFaFontItem);
				tv_sticker.setEnTypefaceItem(originalEnFontItem);
				tv_sticker.resizeText();
				canvasView.replace(tv_sticker);
				canvasView.invalidate();

				// close dialog
				dialogPlus.dismiss();
			}
		});

		//remember the selected english font
		if (tv_sticker.getEnTypefaceItem() != -1) {
			StringHolder.mSelectedENItem = tv_sticker.getEnTypefaceItem();
		} else {
			StringHolder.mSelectedENItem = -1;
		}

		//scroll to desired font
		hListView.scrollTo(
				StringHolder.mSelectedENItem * Utils.pxFromDp(this, 110) - (
						windowWidth / 2 - Utils.pxFromDp(this, 110) / 2));

		//fill list items and register on click
		hListView.setAdapter(englishFontAdapter);
		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				//fetch typeface from asset or external folder
				Typeface typeface;
				try {
					// Fonts are looked up first under the app directory on external storage and
					// then in the assets. If both fail, the typeface is null and is still applied.
					typeface = Typeface.createFromFile(Environment.getExternalStorageDirectory() + TypoGraphy.APPDIRECTORY  + "/fonts/en/"
							+ englishFontAdapter.fontList.get(position));
				} catch (Exception e) {
					try {
						typeface = Typeface.createFromAsset(getAssets(), englishFontAdapter.fontList.get(position));
					} catch (Exception e2) {
						typeface = null;
					}
				}
				tv_sticker.setTypeface(typeface);
				tv_sticker.setEnTypefaceItem(position);
				// Picking an English font clears the Persian selection (−1) on both the sticker
				// and StringHolder, so only one list shows a selected item.
				tv_sticker.setFaTypefaceItem(-1);

				//compute scroll position of the chosen item
				int scrollPos = position * Utils.pxFromDp(AxNeveshteh.this, 110) - (
						windowWidth / 2 - Utils.pxFromDp(AxNeveshteh.this, 110) / 2);
				Log.d("XXXX", position + "");

				//select the chosen item and refresh the views
				StringHolder.mSelectedFAItem = -1;
				StringHolder.mSelectedENItem = position;
				// The choice is previewed on the sticker at once. It is only kept if the save
				// button is pressed; the close button restores the values captured when the dialog
				// opened.
				chosenTypeface = typeface;
				chosenFaTypefaceItem = -1;
				chosenEnTypefaceItem = position;

				englishFontAdapter.notifyDataSetChanged();
				tv_sticker.setTypefaceName(null);
				tv_sticker.resizeText();
				canvasView.replace(tv_sticker);
				canvasView.invalidate();

			}
		});
	}



	int originalEffect;
	int pendingEffect;
	LinearLayout.LayoutParams layoutParams;

	@OnClick(R.id.effect) public void onEffectClicked() {
		showDialogUnCancelable(R.layout.layout_edit_effect, Utils.pxFromDp(this, 140) );

		originalEffect = selectedEffect;
		pendingEffect = selectedEffect;

		//setting save and close buttons q bhr klik:)
		ImageButton saveBg = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction);
		saveBg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Effect 0 means no effect: a plain GPUImageFilter is installed and bgEffectActive
				// is cleared. Any other index builds the filter from the preset list.
				if (pendingEffect == 0) {
					selectedEffect = pendingEffect;
					bgEffectActive = false;
					checkActiveItems();
					switchFilterTo(new GPUImageFilter());
				} else {
					selectedEffect = pendingEffect;
					bgEffectActive = true;
					GPUImageFilter imf =
							GPUImageFilterTools.createFilterForType(AxNeveshteh.this, filters.filters.get(pendingEffect));
					switchFilterTo(imf);
					gpuImageView.requestRender();
				}
				checkActiveItems();
				dialogPlus.dismiss();
			}
		});
		ImageButton closeBg = (ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog);
		closeBg.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Closing reverts to the effect that was active when the dialog opened, whatever
				// was previewed meanwhile.
				if (originalEffect == 0) {
					selectedEffect = originalEffect;
					bgEffectActive = false;
					checkActiveItems();
					switchFilterTo(new GPUImageFilter());
				} else {
					selectedEffect = originalEffect;
					bgEffectActive = true;
					GPUImageFilter imf =
							GPUImageFilterTools.createFilterForType(AxNeveshteh.this, filters.filters.get(originalEffect));
					switchFilterTo(imf);
					gpuImageView.requestRender();
				}
				dialogPlus.dismiss();
			}
		});


		final LinearLayout addImage =
				(LinearLayout) dialogPlus.getHolderView().findViewById(R.id.images_layout);
		selectList.clear();
		addImage.removeAllViews();
		for (int i = 0; i < images.length; ++i) {
			View view = LayoutInflater.from(this).inflate(R.layout.filter_item_image, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image_iv);
			TextView textView = (TextView) view.findViewById(R.id.filterName);
			ImageView filter_select = (ImageView) view.findViewById(R.id.filter_select);
			selectList.add(filter_select);
			textView.setVisibility(View.VISIBLE);
			textView.setText(filters.getName(i));
			imageView.setImageDrawable(getResources().getDrawable(images[i]));
			view.setOnClickListener( new ImageItemClick(i));
			addImage.addView(view);
		}

		//set check mark for selected effect
		selectList.get(selectedEffect).setVisibility(View.VISIBLE);

		//find width of each item thumbnail in order to have a nice scroll
		getItemsWidth();

		// Scroll the HList to the right item
		final HorizontalScrollView scrollView = (HorizontalScrollView) addImage.getParent();
		Handler handler = new Handler();
		// The scroll is posted with a 10 ms delay instead of run at once, so it happens after this
		// method returns and the freshly added items have had a chance to be laid out.
		handler.postDelayed(new Runnable() {
			@Override public void run() {
				// Centres the selected thumbnail. For example, with itemThumbWidth 200,
				// windowWidth 1080 and effect 4, the scroll is 800 − (540 − 100) = 360. The item's
				// left edge then lands at 440, so its centre is at 540.
				scrollView.smoothScrollTo(
						selectedEffect * itemThumbWidth - (windowWidth / 2 - itemThumbWidth / 2), 0);
			}
		}, (long) 10);
	}

	// this is the FilterList of the preset GPUIMage ones!
	private GPUImageFilterTools.FilterList filters = new GPUImageFilterTools.FilterList();
	private List<ImageView> selectList = new ArrayList<>();
	private int selectedEffect = 0;


}
