package com.dorbenix.android;
import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import com.dorbenix.android.AndroidDetechTouch.TouchView;
import com.dorbenix.android.onlinegallery.StringHolder;
import com.dorbenix.android.sticker.DrawableSticker;
import com.dorbenix.android.sticker.ShapeSticker;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.sticker.TextSticker;
import com.dorbenix.android.utils.FontAdapter;
import com.dorbenix.android.utils.HorizontalListView;
import com.dorbenix.android.utils.PmEvent;
import com.dorbenix.android.utils.Utils;
import com.orhanobut.dialogplus.DialogPlus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Editor screen that places text, shape and drawable stickers on a StickerView canvas. Each edit
 * dialog previews changes on the sticker live, and its close button rolls them back.
 */
public class AxNeveshteh extends AppCompatActivity implements View.OnClickListener {

    int pendingCode;

    @BindView(R.id.line1)
    LinearLayout line1;

    @BindView(R.id.colorPlatte)
    RelativeLayout colorPlatte;
    @BindView(R.id.canvasView)
    StickerView canvasView;
    int savedOpacity;
    int editedOpacity2;
    @BindView(R.id.text)
    LinearLayout textTab;
    @BindView(R.id.background)
    LinearLayout backgroundTab;

    Typeface originalTypeface;
    Typeface chosenTypeface;
    int originalMyFontItem;
    int editedMyFontItem;
    int originalFaFontItem;
    int chosenFaTypefaceItem;
    int originalEnFontItem;
    int chosenEnTypefaceItem;
    String originalTypefaceName;
    private FontAdapter persianFontAdapter;
    private FontAdapter englishFontAdapter;
    private FontAdapter myFontAdapter;
    private DialogPlus dialogPlus;
    float offsetX = 0;
    float lastTouchX = 0;
    @BindView(R.id.closeEditDialog)
    ImageButton closeEditDialog;
    @BindView(R.id.bg_option)
    LinearLayout bg_option;
    @BindView(R.id.object)
    LinearLayout objectSTab;
    @BindView(R.id.objectScroll)
    HorizontalScrollView object_option;

    private TextSticker tv_sticker;
    Sticker selectedSticker;
    @BindView(R.id.action_save)
    ImageView action_save;

    LinearLayout.LayoutParams layoutParams;
    boolean toggled;

    private int windowWidth = 0;
    @BindView(R.id.colorizePhoto)
    TouchView colorizePhoto;


    @OnClick(R.id.opacity)
    public void onOpacity() {

        // A visible save icon is taken as the sign that a background has been chosen. Until then,
        // opacity editing is refused with a toast.
        if (action_save.getVisibility() == View.VISIBLE) {
            if (tv_sticker == null) {
                Toast.makeText(this, getResources().getString(R.string.toast_erro_need_text), Toast.LENGTH_LONG).show();
            } else {
                showDialogUnCancelable(R.layout.layout_edit_opacity, Utils.pxFromDp(this, 140));
                // Snapshot taken before any change, so the close button can restore the opacity
                // the sticker had when the dialog opened.
                savedOpacity = tv_sticker.getTextOpacity();
                editedOpacity2 = tv_sticker.getTextOpacity();
                ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Commits the last slider value. The sticker already shows it from the
                        // live preview, but saving sets it again and resizes.
                        tv_sticker.setTextOpacity(editedOpacity2);
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();
                        dialogPlus.dismiss();

                    }
                });
                ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rolls back the live preview made by the slider.
                        tv_sticker.setTextOpacity(savedOpacity);
                        tv_sticker.resizeText();
                        canvasView.replace(tv_sticker);
                        canvasView.invalidate();

                        dialogPlus.dismiss();

                    }
                });
                SeekBar seekBar = (SeekBar) dialogPlus.getHolderView().findViewById(R.id.seekBar);
                final TextView counterView = (TextView) dialogPlus.getHolderView().findViewById(R.id.counter);
                // the seek bar shows transparency, so it runs opposite to the opacity
                counterView.setText("" + (255 - tv_sticker.getTextOpacity()));
                seekBar.setProgress(255 - tv_sticker.getTextOpacity());
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Live preview: the sticker is changed on every slider move, not only on
                        // save. Opacity runs 0 to 255, so progress 55 gives opacity 200.
                        tv_sticker.setTextOpacity(255 - progress);
                        // Kept apart from the sticker so save can apply the value even though the
                        // preview has already changed it.
                        editedOpacity2 = 255 - progress;
                        canvasView.replace(tv_sticker);
                        counterView.setText("" + (255 - progress));

                        canvasView.invalidate();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.toast_error_first_bg), Toast.LENGTH_LONG).show();

        }
    }

    @OnClick(R.id.persinaFont)
    public
    void onPersinaFontClicked() {


        showDialogUnCancelable(R.layout.layout_edit_font, Utils.pxFromDp(this, 140));
        final HorizontalListView fontListView = (HorizontalListView) dialogPlus.getHolderView().findViewById(R.id.font_list);
        // Record every font field before the lists can change the sticker. Close writes these
        // back, undoing any live pick.
        originalTypeface = tv_sticker.getTypeface();
        originalMyFontItem = tv_sticker.getMyTypefaceItem();
        originalFaFontItem = tv_sticker.getFaTypefaceItem();
        originalEnFontItem = tv_sticker.getEnTypefaceItem();
        // Starts equal to the original, so saving without a pick leaves the font unchanged.
        chosenTypeface = tv_sticker.getTypeface();
        chosenFaTypefaceItem = tv_sticker.getFaTypefaceItem();
        chosenEnTypefaceItem = tv_sticker.getEnTypefaceItem();
        editedMyFontItem = tv_sticker.getMyTypefaceItem();
        // The name is captured only when the sticker has one. Close restores it only in that case.
        if (tv_sticker.getTypefaceName() != null)
            originalTypefaceName = tv_sticker.getTypefaceName();


        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.saveAction)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Typeface type = null;
                try {
                    type = chosenTypeface;
                } catch (Exception e) {
                    try {
                        type = chosenTypeface;
                    } catch (Exception e1) {
                    }
                }
                Log.d("FFL", String.valueOf(type));
                // A font picked from a list is identified by typeface and item index, so any
                // stored name is cleared.
                tv_sticker.setTypefaceName(null);
                tv_sticker.setTypeface(type);

                // After a pick, only one of the three item indices is 0 or more and the other two
                // are -1. This tells which list the font came from.
                tv_sticker.setMyTypefaceItem(editedMyFontItem);
                tv_sticker.setFaTypefaceItem(chosenFaTypefaceItem);
                tv_sticker.setEnTypefaceItem(chosenEnTypefaceItem);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();

            }
        });
        ((ImageButton) dialogPlus.getHolderView().findViewById(R.id.closeEditDialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Typeface type = null;
                try {
                    type = originalTypeface;
                } catch (Exception e) {
                    try {
                        type = originalTypeface;
                    } catch (Exception e1) {
                    }
                }
                // Restored before the typeface and indices, matching the order they were read.
                if (originalTypefaceName != null) {
                    tv_sticker.setTypefaceName(originalTypefaceName);

                }
                tv_sticker.setTypeface(type);

                tv_sticker.setMyTypefaceItem(originalMyFontItem);
                tv_sticker.setFaTypefaceItem(originalFaFontItem);
                tv_sticker.setEnTypefaceItem(originalEnFontItem);
                tv_sticker.resizeText();
                canvasView.replace(tv_sticker);
                canvasView.invalidate();
                dialogPlus.dismiss();
            }
        });
        //font part
        int n = StringHolder.mSelectedFAItem * Utils.pxFromDp(this, 110) - (windowWidth / 2 - Utils.pxFromDp(this, 110) / 2);


        final Button faButton = (Button) dialogPlus.getHolderView().findViewById(R.id.fa);
        final Button enButton = (Button) dialogPlus.getHolderView().findViewById(R.id.en);
        final Button mineButton = (Button) dialogPlus.getHolderView().findViewById(R.id.mine);

        // The Persian tab starts highlighted to match the Persian list set as the initial adapter.
        faButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        enButton.setBackgroundColor(getResources().getColor(R.color.main_color));
        mineButton.setBackgroundColor(getResources().getColor(R.color.main_color));

        faButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                faButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                enButton.setBackgroundColor(getResources().getColor(R.color.main_color));
                mineButton.setBackgroundColor(getResources().getColor(R.color.main_color));

                // Each tab swaps both the adapter and the item listener, because a position only
                // means something within its own list.
                fontListView.setAdapter(persianFontAdapter);
                fontListView.invalidate();
                fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The Persian and English lists load from bundled assets, and the "mine"
                        // list loads from files in external storage.
                        Typeface persianFontType = Typeface.createFromAsset(getAssets(),
                                persianFontAdapter.fontList.get(position));


                        tv_sticker.setTypeface(persianFontType);

                        tv_sticker.setFaTypefaceItem(position);

                        // Clears the indices of the other lists so only the Persian index stays
                        // set.
                        tv_sticker.setEnTypefaceItem(-1);
                        tv_sticker.setMyTypefaceItem(-1);
                        chosenTypeface = persianFontType;
                        chosenFaTypefaceItem = position;
                        chosenEnTypefaceItem = -1;
                        editedMyFontItem = -1;
                        tv_sticker.setTypefaceName(null);


                        tv_sticker.resizeText();
                        canvasView.invalidate();


                    }
                });


            }
        });
        enButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                faButton.setBackgroundColor(getResources().getColor(R.color.main_color));
                mineButton.setBackgroundColor(getResources().getColor(R.color.main_color));

                fontListView.setAdapter(englishFontAdapter);
                fontListView.invalidate();
                fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Typeface persianFontType = Typeface.createFromAsset(getAssets(),
                                englishFontAdapter.fontList.get(position));

                        tv_sticker.setTypeface(persianFontType);
                        tv_sticker.setEnTypefaceItem(position);
                        tv_sticker.setFaTypefaceItem(-1);
                        tv_sticker.setMyTypefaceItem(-1);
                        chosenTypeface = persianFontType;
                        chosenFaTypefaceItem = -1;
                        chosenEnTypefaceItem = position;
                        editedMyFontItem = -1;
                        tv_sticker.setTypefaceName(null);


                        tv_sticker.resizeText();
                        canvasView.invalidate();


                    }
                });


            }
        });
        mineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mineButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                faButton.setBackgroundColor(getResources().getColor(R.color.main_color));
                enButton.setBackgroundColor(getResources().getColor(R.color.main_color));

                fontListView.setAdapter(myFontAdapter);
                fontListView.invalidate();
                fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Typeface persianFontType = null;
                        try {
                            // Builds the path from external storage, the app directory and
                            // "/fonts/" plus the file name listed by the adapter. If loading
                            // throws, the exception is swallowed and the typeface stays null.
                            persianFontType = Typeface.createFromFile(Environment.getExternalStorageDirectory()
                                    + TypoGraphy.APPDIRECTORY + "/fonts/" +
                                    myFontAdapter.fontList.get(position));

                        } catch (Exception e) {

                        }


                        // Applied even when loading failed above, so the sticker may get a null
                        // typeface.
                        tv_sticker.setTypeface(persianFontType);
                        tv_sticker.setMyTypefaceItem(position);
                        tv_sticker.setEnTypefaceItem(-1);
                        tv_sticker.setFaTypefaceItem(-1);
                        chosenTypeface = persianFontType;
                        chosenFaTypefaceItem = -1;
                        chosenEnTypefaceItem = -1;
                        editedMyFontItem = position;
                        tv_sticker.setTypefaceName(null);


                        tv_sticker.resizeText();
                        canvasView.invalidate();


                    }
                });


            }
        });
        // Initial state matches the Persian tab. This listener does the same as the one set by
        // faButton.
        fontListView.setAdapter(persianFontAdapter);
        fontListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Typeface persianFontType = Typeface.createFromAsset(getAssets(),
                        persianFontAdapter.fontList.get(position));


                tv_sticker.setTypeface(persianFontType);

                tv_sticker.setFaTypefaceItem(position);

                tv_sticker.setEnTypefaceItem(-1);
                tv_sticker.setMyTypefaceItem(-1);
                chosenTypeface = persianFontType;
                chosenFaTypefaceItem = position;
                chosenEnTypefaceItem = -1;
                editedMyFontItem = -1;
                int k = Utils.pxFromDp(AxNeveshteh.this, 110) * position - (windowWidth / 2 - Utils.pxFromDp(AxNeveshteh.this, 110) / 2);
                tv_sticker.setTypefaceName(null);


                tv_sticker.resizeText();
                canvasView.invalidate();


            }
        });


        //end font part

    }


    /**
     * Colour applied by onSelectColorize. It stays black until something else sets it.
     */
    int backgroundColor = Color.BLACK;

    @OnClick(R.id.action_colorChange)
    public void onSelectColorize() {
        // Closes both the colorize view and the palette before the colour is applied.
        colorizePhoto.setVisibility(View.GONE);
        colorPlatte.setVisibility(View.GONE);
        // The colour goes to whichever sticker type is selected. Text stickers also get
        // setGradientStatus called before the colour is set, then are resized.
        if (selectedSticker instanceof TextSticker) {
            tv_sticker.setGradientStatus();
            tv_sticker.setTextColor(backgroundColor);
            tv_sticker.resizeText();
        } else if (selectedSticker instanceof ShapeSticker) {
            ((ShapeSticker) selectedSticker).setShapeColor(backgroundColor);
        } else if (selectedSticker instanceof DrawableSticker) {
            ((DrawableSticker) selectedSticker).seDrawColor(backgroundColor);
        }
        // Redraws in every case, even when no sticker is selected and nothing changed.
        canvasView.invalidate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPmRecived(PmEvent event) {


    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Request code 102 comes from onSaveProject. A grant here does not resume the save, so the
        // user has to tap storage again.
        switch (requestCode) {
            case 102:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission granted!
                }
                break;
            case 103:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission granted!
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Delayed by 100 ms so the tab views have positions before the indicator line is moved
        // under them.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // The visible option panel decides the tab: 1 for background, 3 for
                        // objects, and 0 (text) otherwise.
                        if (bg_option.getVisibility() == View.VISIBLE) {
                            changeTabs(1);
                            line1.animate().setInterpolator(new DecelerateInterpolator()).x(backgroundTab.getX());
                        } else if (object_option.getVisibility() == View.VISIBLE) {
                            changeTabs(3);
                            line1.animate().setInterpolator(new DecelerateInterpolator()).x(objectSTab.getX());
                        } else {
                            changeTabs(0);
                            line1.animate().setInterpolator(new DecelerateInterpolator()).x(textTab.getX());
                        }
                    }
                },
                100);

    }


    @OnClick(R.id.done)
    public void onSaveEraserEditAction() {
        onBackEditEraser();

    }

    @OnClick(R.id.storage)
    public void onSaveProject() {
        //check permission is have or not
        if (!checkPermissionn(1)) {
            Toast.makeText(this, "در صورت ندادن دسترسی امکان ذخیره کردن تصاویر وجود ندارد", Toast.LENGTH_LONG).show();
            //permission issue
            String permissionX = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            ActivityCompat.requestPermissions(this, new String[]{permissionX}, 102);

            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.saveproject)
                .setMessage(R.string.howtosave)
                .setCancelable(true)
                .setPositiveButton(R.string.saveasphoto,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The positive button saves as a photo, so the first flag is set.
                                saveProceed(true, false);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.saveproject, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The negative button saves as a project, so the second flag is set.
                        saveProceed(false, true);
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }


}
