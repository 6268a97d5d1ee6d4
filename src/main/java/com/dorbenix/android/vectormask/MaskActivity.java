/*
 * Lets the user pick a photo and cut it to a shape. The layout is built in code: a preview above a
 * row of shape buttons and OK. The first creation opens the gallery through EasyImage. The picked
 * file is decoded into photo, and applyMask rebuilds masked from photo and shape whenever either
 * changes, so shape buttons take effect only once a photo exists.
 */
package com.dorbenix.android.vectormask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorbenix.android.SplashActivity;
import com.dorbenix.android.TypoGraphy;
import com.dorbenix.android.easyphotopicker.DefaultCallback;
import com.dorbenix.android.easyphotopicker.EasyImage;

import java.io.File;
import java.util.List;

/**
 * The vector mask: a photo from the gallery cut to a shape (circle, rounded square or star) the
 * user picks. OK hands the masked photo to the editor through the application object
 * (setVmaskBitmap) and clears SplashActivity.vMask, which tells the editor to add it; back leaves
 * the flag set and nothing is added. mask tells whether a masked photo has been made.
 */
public class MaskActivity extends AppCompatActivity {
    /**
     * Reset on every onCreate and set by each applyMask that finds a photo.
     */
    public static boolean mask = false;

    /**
     * Request code given to EasyImage when the gallery opens.
     */
    private static final int PICK_PHOTO = 1530;
    /**
     * Button labels; each label's index is the shape number that shapePath draws.
     */
    private static final String[] SHAPES = {"\u25CF", "\u25A0", "\u2605"};

    private Bitmap photo;
    private Bitmap masked;
    private int shape = 0;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here so a mask made in an earlier visit does not count for this one.
        mask = false;
        preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout buttons = new LinearLayout(this);
        for (int i = 0; i < SHAPES.length; i++) {
            final int which = i;
            Button button = new Button(this);
            button.setText(SHAPES[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shape = which;
                    applyMask();
                }
            });
            // Zero width with weight 1, so the buttons share the row equally.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a photo has been masked, OK does nothing.
                if (masked != null) {
                    ((TypoGraphy) getApplicationContext()).setVmaskBitmap(masked);
                    SplashActivity.vMask = false;
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1, so the preview takes all the height the button row leaves.
        root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Only on first creation; a recreated activity does not reopen the gallery.
        if (savedInstanceState == null) {
            EasyImage.openGallery(this, PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Only the first picked file is used.
                if (imageFiles.size() > 0) {
                    photo = BitmapFactory.decodeFile(imageFiles.get(0).getPath());
                    applyMask();
                }
            }
        });
    }

    /** The photo's centred square, with everything outside the chosen shape transparent. */
    private void applyMask() {
        if (photo == null) {
            return;
        }
        // A 600x400 photo gives a 400x400 result.
        int size = Math.min(photo.getWidth(), photo.getHeight());
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shape is drawn first; SRC_IN then keeps the photo only where the shape left alpha,
        // with partial alpha on the anti-aliased edge.
        canvas.drawPath(shapePath(shape, size), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The negative offset centres the square: for a 600x400 photo it is drawn at x -100, y 0.
        canvas.drawBitmap(photo, -(photo.getWidth() - size) / 2f, -(photo.getHeight() - size) / 2f, paint);
        // A new bitmap is made each time, so repeated taps never mask an image that is already
        // masked.
        masked = result;
        mask = true;
        preview.setImageBitmap(masked);
    }

    private static Path shapePath(int shape, int size) {
        Path path = new Path();
        float half = size / 2f;
        if (shape == 0) {
            path.addCircle(half, half, half, Path.Direction.CW);
        } else if (shape == 1) {
            // The corner radius is one eighth of the side.
            path.addRoundRect(new RectF(0, 0, size, size), size / 8f, size / 8f, Path.Direction.CW);
        } else {
            // A five-pointed star: outer and inner points alternate every 36 degrees.
            for (int i = 0; i < 10; i++) {
                // -90 degrees points up on screen, since y grows downward, so the first outer
                // point is at the top; odd points sit at 0.4 of the outer radius.
                double angle = Math.toRadians(-90 + i * 36);
                float radius = i % 2 == 0 ? half : half * 0.4f;
                float x = half + (float) (radius * Math.cos(angle));
                float y = half + (float) (radius * Math.sin(angle));
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
        }
        return path;
    }
}
