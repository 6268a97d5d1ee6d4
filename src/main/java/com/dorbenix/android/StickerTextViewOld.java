/*
 * Sticker whose main content is a lazily created TextView, exposing its text, color, alpha, font,
 * size, shadow and alignment. Until getMainView has built the TextView, each getter returns a
 * fixed fallback and each setter does nothing. Any touch on the text sets the class-wide click
 * flag, and showBorder and hideBorder toggle the four inherited control views together.
 */
package com.dorbenix.android;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StickerTextViewOld extends StickerViewOld {
	/**
	 * Static, so one flag is shared by every instance; this class only ever sets it to true.
	 */
	public static Boolean click = false;
	private TextView tv_main;

	public StickerTextViewOld(Context context) {
		super(context);
	}

	public StickerTextViewOld(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public StickerTextViewOld(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	/**
	 * Converts pixels to scaled pixels, e.g. 48 px at a scaledDensity of 2.0 gives 24 sp, which is
	 * the unit setTextSize expects.
	 */
	public static float pixelsToSp(Context context, float px) {
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		return px / scaledDensity;
	}


	@Override
	protected void onScaleChanged(boolean init){
		super.onScaleChanged(init);
	}


	@Override
	public View getMainView() {

		if (tv_main == null) {
			tv_main = new TextView(getContext());
			tv_main.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					click = true;
					// Returning false leaves the touch unconsumed, so normal handling of the event
					// continues.
					return  false;
				}
			});
			tv_main.setTextColor(Color.WHITE);
			tv_main.setGravity(Gravity.CENTER);
			// Wrap-content size with centered gravity keeps the text centered inside its frame
			// parent.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			tv_main.setLayoutParams(params);
		}
		return tv_main;
	}


	public TextPaint getPaint() {
		return tv_main != null ? tv_main.getPaint() : null;
	}

    public String getText() {
    	return tv_main != null ? tv_main.getText().toString() : null;
    }
    public float getTextAlpha() {
		return tv_main != null ? tv_main.getAlpha() : 0;
    }
    public int getTextColor() {
		return tv_main != null ? tv_main.getCurrentTextColor() : Color.WHITE;
    }
    public Typeface getTextFont() {
		return tv_main != null ? tv_main.getTypeface() : null;
    }
    /**
     * Returns the size in pixels, while setTextSize takes sp; pass the value through pixelsToSp
     * before feeding it back.
     */
    public float getTextSize(){
		return tv_main != null ? tv_main.getTextSize() : 0;
	}

	public void hideBorder() {
		if (tv_main == null)
			return;

		if (getImageViewBorder() != null) {
			getImageViewBorder().setVisibility(GONE);
		}
		if (getImageViewDelete() != null) {
			getImageViewDelete().setVisibility(GONE);
		}
		if (getImageViewFlip() != null) {
			getImageViewFlip().setVisibility(GONE);
		}
		if (getImageViewScale() != null) {
			getImageViewScale().setVisibility(GONE);
		}
	}

	/**
	 * Delegates to the inherited onStickerChanged; no size is computed here.
	 */
	public void setFrameSize() {
		onStickerChanged();
	}

	public void setShadowLayer(int radius, int dx, int dy){
		if(tv_main != null){
			// The shadow color is always black; only radius and offsets are caller-supplied.
			tv_main.setShadowLayer(radius, dx, dy, Color.BLACK);
		}
	}

    public void setText(String text) {
		if (tv_main != null) {
			tv_main.setText(text);
		}
    }
    @Override
    public void setTextAlignment(int textAlignment) {
		if (tv_main != null) {
			// TextView.setTextAlignment exists only from API 17, so older devices get the value as
			// gravity flags instead.
			if (Build.VERSION.SDK_INT < 17) {
				tv_main.setGravity(textAlignment);
			} else {
				tv_main.setTextAlignment(textAlignment);
			}
		}
    }
    public void setTextAlpha(float alpha) {
		if (tv_main != null) {
			tv_main.setAlpha(alpha);
		}
    }
    public void setTextColor(int color) {
		if (tv_main != null) {
			tv_main.setTextColor(color);
		}
    }
       public void setTextFont(Typeface font) {
		if (tv_main != null) {
			tv_main.setTypeface(font);
		}
    }
       public void setTextSize(float size) {
		if (tv_main != null) {
			tv_main.setTextSize(size);
		}
    }

	public void showBorder() {
		if (tv_main == null)
			return;

		if (getImageViewBorder() != null) {
			getImageViewBorder().setVisibility(VISIBLE);
		}
		if (getImageViewDelete() != null) {
			getImageViewDelete().setVisibility(VISIBLE);
		}
		if (getImageViewFlip() != null) {
			getImageViewFlip().setVisibility(VISIBLE);
		}
		if (getImageViewScale() != null) {
			getImageViewScale().setVisibility(VISIBLE);
		}
	}
}
