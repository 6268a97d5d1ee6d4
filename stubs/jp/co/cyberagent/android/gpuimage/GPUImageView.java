/*
 * Stand-in for the customised GPUImageView the editor uses (GPUImage with overlay layers; a GPU
 * renderer, not rebuilt here). The view shows its image scaled to its bounds, with the six overlay
 * layers (blend, bokeh, shade, sun, grain, gradient) drawn over it in that order, each stretched
 * to the image with its own alpha and PorterDuff mode. Filters are kept but not rendered.
 * capture() returns a bitmap of what the view shows.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GPUImageView extends View {
    private static final int BLEND = 0, BOKEH = 1, SHADE = 2, SUN = 3, GRAIN = 4, GRADIENT = 5;

    private Bitmap image;
    private GPUImageFilter filter;
    private float ratio = 0.0f;
    private final Bitmap[] overlays = new Bitmap[6];
    private final PorterDuff.Mode[] modes = {PorterDuff.Mode.SCREEN, PorterDuff.Mode.SCREEN,
            PorterDuff.Mode.SCREEN, PorterDuff.Mode.SCREEN, PorterDuff.Mode.SCREEN, PorterDuff.Mode.SCREEN};
    private final int[] alphas = {255, 255, 255, 255, 255, 255};
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Keeps the view at width/height = ratio inside the space it is given, as GPUImage does. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio != 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int newHeight;
            int newWidth;
            if (width / ratio < height) {
                newWidth = width;
                newHeight = Math.round(width / ratio);
            } else {
                newHeight = height;
                newWidth = Math.round(height * ratio);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        requestRender();
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        requestRender();
    }

    public void requestRender() {
        invalidate();
    }

    /** The image and its overlays at the view's size (the image's size before layout). */
    public Bitmap capture() throws InterruptedException {
        // This stub draws the picture on the calling thread and never throws InterruptedException,
        // whereas the library's capture waits for its GL thread to render the frame.
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            width = image != null ? image.getWidth() : 1;
            height = image != null ? image.getHeight() : 1;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        render(new Canvas(result), width, height);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        render(canvas, getWidth(), getHeight());
        canvas.restoreToCount(save);
    }

    private void render(Canvas canvas, int width, int height) {
        if (image == null) {
            return;
        }
        Rect dst = new Rect(0, 0, width, height);
        paint.setXfermode(null);
        paint.setAlpha(255);
        canvas.drawBitmap(image, null, dst, paint);
        for (int i = 0; i < overlays.length; i++) {
            if (overlays[i] != null && !overlays[i].isRecycled()) {
                paint.setAlpha(alphas[i]);
                paint.setXfermode(new PorterDuffXfermode(modes[i]));
                canvas.drawBitmap(overlays[i], null, dst, paint);
            }
        }
        paint.setXfermode(null);
    }

    private void setOverlay(int layer, Bitmap bitmap, PorterDuff.Mode mode) {
        overlays[layer] = bitmap;
        modes[layer] = mode;
        requestRender();
    }

    private void setAlphaOf(int layer, int alpha) {
        alphas[layer] = alpha;
        requestRender();
    }

    public void setBlendOverlay(Bitmap bitmap, PorterDuff.Mode mode) {
        setOverlay(BLEND, bitmap, mode);
    }

    public void setBokehOverlay(Bitmap bitmap, PorterDuff.Mode mode) {
        setOverlay(BOKEH, bitmap, mode);
    }

    public void setShadeOverlay(Bitmap bitmap, PorterDuff.Mode mode) {
        setOverlay(SHADE, bitmap, mode);
    }

    public void setSunOverlay(Bitmap bitmap, PorterDuff.Mode mode) {
        setOverlay(SUN, bitmap, mode);
    }

    public void setGrainOverlay(Bitmap bitmap, PorterDuff.Mode mode) {
        setOverlay(GRAIN, bitmap, mode);
    }

    public void setGradientOverlay(Bitmap bitmap, PorterDuff.Mode mode) {
        setOverlay(GRADIENT, bitmap, mode);
    }

    public PorterDuff.Mode getBlendMode() {
        return modes[BLEND];
    }

    public void setBlendAlpha(int alpha) {
        setAlphaOf(BLEND, alpha);
    }

    public int getBlendAlpha() {
        return alphas[BLEND];
    }

    public void setBokehAlpha(int alpha) {
        setAlphaOf(BOKEH, alpha);
    }

    public int getBokehAlpha() {
        return alphas[BOKEH];
    }

    public void setShadeAlpha(int alpha) {
        setAlphaOf(SHADE, alpha);
    }

    public int getShadeAlpha() {
        return alphas[SHADE];
    }

    public void setSunAlpha(int alpha) {
        setAlphaOf(SUN, alpha);
    }

    public int getSunAlpha() {
        return alphas[SUN];
    }

    public void setGrainAlpha(int alpha) {
        setAlphaOf(GRAIN, alpha);
    }

    public int getGrainAlpha() {
        return alphas[GRAIN];
    }

    public void setGradientAlphaAxN(int alpha) {
        setAlphaOf(GRADIENT, alpha);
    }

    public int getGradientAlpha() {
        return alphas[GRADIENT];
    }
}
