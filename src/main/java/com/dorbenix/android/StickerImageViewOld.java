/*
 * Sticker whose main content is a lazily built ImageView that stretches its image to fill the
 * sticker, plus an owner id string. getMainView creates that ImageView, so it must run before any
 * image setter or getImageBitmap; showBorder and hideBorder toggle the four inherited control
 * views together and do nothing until the image view exists.
 */
package com.dorbenix.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class StickerImageViewOld extends StickerViewOld {
	private String owner_id;
	private ImageView iv_main;

	public StickerImageViewOld(Context context) {
		super(context);
	}

	public StickerImageViewOld(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public StickerImageViewOld(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public Bitmap getImageBitmap() {
		// Only works when the current drawable is a BitmapDrawable; any other drawable type fails
		// the cast.
		return ((BitmapDrawable) iv_main.getDrawable()).getBitmap();
	}

	@Override
	public View getMainView() {
		if (iv_main == null) {
			iv_main = new ImageView(getContext());
			// FIT_XY scales width and height independently, so the image may be distorted rather
			// than cropped.
			iv_main.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		return iv_main;
	}

	public String getOwnerId() {
		return owner_id;
	}

	public void hideBorder() {
		if (iv_main == null)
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
	 * Unlike the border methods this has no null check, so iv_main must already exist.
	 */
	public void setImageBitmap(Bitmap bm) {
		iv_main.setImageBitmap(bm);
	}

	public void setImageDrawable(Drawable drawable) {
		iv_main.setImageDrawable(drawable);
	}

	public void setImageResource(int resId) {
		iv_main.setImageResource(resId);
	}

	public void setOwnerId(String owner_id) {
		this.owner_id = owner_id;
	}

	public void showBorder() {
		if (iv_main == null)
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
