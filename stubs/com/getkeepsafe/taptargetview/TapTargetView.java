/*
 * Stand-in for TapTargetView (not served by any registry): an overlay over the whole activity that
 * dims the screen, rings the target view with the outer circle and shows the title and
 * description. A tap dismisses it and tells the listener.
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TapTargetView extends View {
    private final TapTarget target;
    private final Listener listener;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descriptionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean dismissed;

    public TapTargetView(Context context, TapTarget target, Listener listener) {
        super(context);
        this.target = target;
        this.listener = listener != null ? listener : new Listener();
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        circlePaint.setColor(ContextCompat.getColor(context, target.outerCircleColorRes));
        circlePaint.setAlpha(Math.round(255 * target.outerCircleAlpha));
        titlePaint.setColor(ContextCompat.getColor(context, target.titleTextColorRes));
        titlePaint.setTextSize(target.titleTextSize * density);
        titlePaint.setTypeface(target.typeface);
        descriptionPaint.setColor(ContextCompat.getColor(context, target.descriptionTextColorRes));
        descriptionPaint.setTextSize(target.descriptionTextSize * density);
        descriptionPaint.setTypeface(target.typeface);
        if (target.dimColorRes != -1) {
            setBackgroundColor((ContextCompat.getColor(context, target.dimColorRes) & 0x00FFFFFF) | 0x99000000);
        }
        setClickable(true);
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, target, listener);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Removes the overlay at once and calls the listener only on the first call, whereas the
     * library's dismiss plays an exit animation before it reports.
     */
    public void dismiss(boolean tappedTarget) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        listener.onTargetDismissed(this, tappedTarget);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every finished tap counts as a tap on the target, wherever it lands, whereas the library
        // reports a tap outside the target through other Listener callbacks and dismisses with
        // false.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        dismiss(true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int[] own = new int[2];
        getLocationInWindow(own);
        Rect bounds = new Rect();
        if (target.view != null) {
            int[] location = new int[2];
            target.view.getLocationInWindow(location);
            bounds.set(location[0] - own[0], location[1] - own[1],
                    location[0] - own[0] + target.view.getWidth(),
                    location[1] - own[1] + target.view.getHeight());
        } else {
            bounds.set(getWidth() / 2, getHeight() / 2, getWidth() / 2, getHeight() / 2);
        }
        float radius = target.targetRadius * density;
        // The outer circle is fixed at three target radii, whereas the library sizes it to take in
        // the text.
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * 3, circlePaint);
        if (target.icon != null) {
            int r = Math.round(radius / 2);
            target.icon.setBounds(bounds.centerX() - r, bounds.centerY() - r, bounds.centerX() + r, bounds.centerY() + r);
            target.icon.draw(canvas);
        }
        int width = Math.max(1, getWidth() - Math.round(32 * density));
        float top = bounds.exactCenterY() > getHeight() / 2f
                ? Math.max(0, bounds.top - radius * 3) : bounds.bottom + radius;
        canvas.save();
        canvas.translate(16 * density, top);
        StaticLayout title = new StaticLayout(target.title == null ? "" : target.title, titlePaint,
                width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        title.draw(canvas);
        canvas.translate(0, title.getHeight() + 8 * density);
        new StaticLayout(target.description == null ? "" : target.description, descriptionPaint,
                width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).draw(canvas);
        canvas.restore();
    }

    public static class Listener {
        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
        }
    }
}
