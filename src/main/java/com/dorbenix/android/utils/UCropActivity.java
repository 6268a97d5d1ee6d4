/*
 * Runs the crop screen that UCrop starts and answers through the same extras. onCreate reads the
 * output Uri, colours and grid counts, decodes the picture and hands it to CropView with the
 * starting ratio; the menu offers Done and, without a fixed ratio, the ratio choices. CropView
 * keeps the frame in picture pixels, scales it onto the screen to draw and scales finger moves
 * back, and cropAndSave copies the framed pixels out of its bitmap. Failures while decoding or
 * writing end the screen with RESULT_ERROR and the exception.
 */
package com.dorbenix.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.dorbenix.android.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The crop screen UCrop starts: the picture with a crop frame at the asked ratio, centred at first;
 * dragging moves the frame. "Done" writes the framed part to the destination Uri (PNG for a .png
 * name, else JPEG) and returns RESULT_OK with the output Uri; back or up cancels. Pictures bigger
 * than MAX_SIZE on a side are decoded scaled down.
 */
public class UCropActivity extends AppCompatActivity {
    private static final int MAX_SIZE = 2048;

    private CropView cropView;
    private Uri outputUri;
    private String[] ratioTitles;
    private float[] ratioXs;
    private float[] ratioYs;
    private int widgetColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Read before setupBars, since colored tints the bar title with it; white when no colour
        // was given.
        widgetColor = intent.getIntExtra(UCrop.Options.EXTRA_UCROP_WIDGET_COLOR_TOOLBAR, Color.WHITE);
        setupBars(intent);

        Bitmap bitmap;
        try {
            bitmap = decode((Uri) intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        } catch (Exception e) {
            // An unreadable picture ends the screen at once, before any view is set, with the
            // exception as the error result.
            setError(e);
            return;
        }
        // The counts are guide lines per direction, 2 by default, which splits the frame into
        // thirds.
        cropView = new CropView(this, bitmap,
                intent.getIntExtra(UCrop.Options.EXTRA_CROP_GRID_ROW_COUNT, 2),
                intent.getIntExtra(UCrop.Options.EXTRA_CROP_GRID_COLUMN_COUNT, 2));
        // A ratio from withAspectRatio takes precedence; 0 marks that none was given.
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        if (x <= 0 || y <= 0) {
            // No fixed ratio: the options' choices, starting at their default, if there are any.
            ratioTitles = intent.getStringArrayExtra(UCrop.Options.EXTRA_ASPECT_RATIO_TITLES);
            ratioXs = intent.getFloatArrayExtra(UCrop.Options.EXTRA_ASPECT_RATIO_XS);
            ratioYs = intent.getFloatArrayExtra(UCrop.Options.EXTRA_ASPECT_RATIO_YS);
            int selected = intent.getIntExtra(UCrop.Options.EXTRA_ASPECT_RATIO_SELECTED_BY_DEFAULT, 0);
            // An out-of-range default keeps 0:0, which CropView takes as the whole picture;
            // ratioTitles stays null when a fixed ratio was given, so the menu then shows no ratio
            // choices.
            if (ratioTitles != null && selected >= 0 && selected < ratioTitles.length) {
                x = ratioXs[selected];
                y = ratioYs[selected];
            }
        }
        cropView.setRatio(x, y);
        setContentView(cropView);
    }

    private void setupBars(Intent intent) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (intent.hasExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR)) {
                actionBar.setBackgroundDrawable(new ColorDrawable(intent.getIntExtra(UCrop.Options.EXTRA_TOOL_BAR_COLOR, 0)));
            }
            actionBar.setTitle(colored(getString(R.string.ucrop_label_edit_photo)));
        }
        if (Build.VERSION.SDK_INT >= 21 && intent.hasExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.EXTRA_STATUS_BAR_COLOR, 0));
        }
    }

    private CharSequence colored(String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(widgetColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** Decodes the picture, halving its size until no side is over MAX_SIZE. */
    private Bitmap decode(Uri uri) throws IOException {
        // The first pass reads only the size, to pick the sample size; the stream is opened a
        // second time because this read uses it up.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles inSampleSize until the integer-divided longest side is 2048 or less: a 5000
        // pixel side gives 2, then 4, for 1250.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // decodeStream gives null for data it cannot read; the exception lets onCreate report it.
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return bitmap;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ratio items take ids from Menu.FIRST on, in the options' order, so onOptionsItemSelected
        // can turn an id back into an index.
        if (ratioTitles != null) {
            for (int i = 0; i < ratioTitles.length; i++) {
                menu.add(Menu.NONE, Menu.FIRST + i, i, ratioTitles[i]);
            }
        }
        menu.add(Menu.NONE, R.id.menu_crop, 0, colored(getString(R.string.ucrop_menu_crop)))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_crop) {
            cropAndSave();
        } else if (id == android.R.id.home) {
            // Up behaves like back: the screen finishes without setting a result, which the caller
            // sees as cancelled.
            onBackPressed();
        } else if (ratioTitles != null && id >= Menu.FIRST && id < Menu.FIRST + ratioTitles.length) {
            cropView.setRatio(ratioXs[id - Menu.FIRST], ratioYs[id - Menu.FIRST]);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void cropAndSave() {
        Rect frame = cropView.getFrame();
        // getFrame clamps the frame into the bitmap before the copy.
        Bitmap cropped = Bitmap.createBitmap(cropView.bitmap, frame.left, frame.top, frame.width(), frame.height());
        String path = outputUri.getPath();
        // The format follows the file name: PNG for a .png path in any letter case, JPEG otherwise
        // at quality 90.
        boolean png = path != null && path.toLowerCase().endsWith(".png");
        try {
            OutputStream out = getContentResolver().openOutputStream(outputUri);
            try {
                cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            setError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        finish();
    }

    private void setError(Throwable throwable) {
        // Throwable is Serializable, so it travels as an extra that UCrop.getError reads back.
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, throwable));
        finish();
    }

    /**
     * Shows the picture fitted in the view, darkens what lies outside the frame and draws the
     * frame with its guide lines. The frame is kept in picture pixels.
     */
    @SuppressLint("ViewConstructor")
    static class CropView extends View {
        final Bitmap bitmap;
        private final int rows;
        private final int columns;
        /**
         * Crop frame in picture pixels, set by setRatio and moved by dragging.
         */
        private final RectF frame = new RectF();
        /**
         * Where the picture was last drawn, in view pixels; onTouchEvent takes its scale from it.
         */
        private final RectF shown = new RectF();
        private final Paint shade = new Paint();
        private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private float lastX;
        private float lastY;

        CropView(Context context, Bitmap bitmap, int rows, int columns) {
            super(context);
            this.bitmap = bitmap;
            this.rows = rows;
            this.columns = columns;
            setBackgroundColor(Color.BLACK);
            shade.setColor(0x99000000);
            line.setColor(Color.WHITE);
            line.setStyle(Paint.Style.STROKE);
        }

        /** The largest frame of ratio x:y, centred; 0:0 or less takes the whole picture. */
        void setRatio(float x, float y) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            if (x > 0 && y > 0) {
                // The frame keeps the full height when the picture is wider than the ratio, else
                // the full width; a 400 by 300 picture at 1:1 gets a 300 by 300 frame at left 50.
                if (w / h > x / y) {
                    w = Math.min(w, Math.round(h * x / y));
                } else {
                    h = Math.min(h, Math.round(w * y / x));
                }
            }
            frame.set(0, 0, w, h);
            frame.offset(Math.round((bitmap.getWidth() - w) / 2), Math.round((bitmap.getHeight() - h) / 2));
            invalidate();
        }

        Rect getFrame() {
            int w = Math.round(frame.width());
            int h = Math.round(frame.height());
            // Rounding can push the frame past an edge by a pixel, so left and top are clamped to
            // keep the whole frame inside.
            int left = Math.max(0, Math.min(Math.round(frame.left), bitmap.getWidth() - w));
            int top = Math.max(0, Math.min(Math.round(frame.top), bitmap.getHeight() - h));
            return new Rect(left, top, left + w, top + h);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // 16dp of padding around the picture; guide lines are drawn 1dp wide and the border
            // about 2.7dp.
            float pad = 16 * getResources().getDisplayMetrics().density;
            // Fits the whole picture inside the padded view; a view too small for the padding
            // draws nothing more.
            float scale = Math.min((getWidth() - 2 * pad) / bitmap.getWidth(), (getHeight() - 2 * pad) / bitmap.getHeight());
            if (scale <= 0) {
                return;
            }
            float left = (getWidth() - bitmap.getWidth() * scale) / 2;
            float top = (getHeight() - bitmap.getHeight() * scale) / 2;
            shown.set(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
            canvas.drawBitmap(bitmap, null, shown, bitmapPaint);

            RectF box = new RectF(left + frame.left * scale, top + frame.top * scale,
                    left + frame.right * scale, top + frame.bottom * scale);
            // With EVEN_ODD the area inside both rectangles stays clear, so only the picture
            // outside the frame is shaded.
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(shown, Path.Direction.CW);
            outside.addRect(box, Path.Direction.CW);
            canvas.drawPath(outside, shade);

            line.setStrokeWidth(pad / 16);
            // rows lines split the frame into rows + 1 equal bands; with 2, lines sit at one third
            // and two thirds.
            for (int i = 1; i <= rows; i++) {
                float gy = box.top + box.height() * i / (rows + 1);
                canvas.drawLine(box.left, gy, box.right, gy, line);
            }
            for (int i = 1; i <= columns; i++) {
                float gx = box.left + box.width() * i / (columns + 1);
                canvas.drawLine(gx, box.top, gx, box.bottom, line);
            }
            line.setStrokeWidth(pad / 6);
            canvas.drawRect(box, line);
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent event) {
            // Only moves drag the frame, and only once the picture has been drawn; the move is
            // turned into picture pixels by the on-screen scale.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE && shown.width() > 0) {
                float scale = shown.width() / bitmap.getWidth();
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                // The move is clamped so the frame never leaves the picture.
                dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
                dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
                frame.offset(dx, dy);
                invalidate();
            }
            // Stored on every event, down included, so the first move counts from where the finger
            // landed.
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }
    }
}
