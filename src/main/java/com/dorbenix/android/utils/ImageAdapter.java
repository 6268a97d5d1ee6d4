/*
 * Shows a grid of images loaded from a list of URL strings. Each cell view is inflated once and
 * reused when recycled, Glide loads the URL for that position into the cell's ImageView with disk
 * and memory caching enabled, and the image height is then set from the display width.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorbenix.android.R;

import java.util.ArrayList;

public class ImageAdapter extends ArrayAdapter {
    private LayoutInflater mInflater;
    private ArrayList<String> mImages;

    private Context mContext;

    public ImageAdapter(Context context, ArrayList<String> images) {
        super(context, R.layout.layout_grid_image_item, images);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mImages = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled view is reused and gets its image and
        // height reset.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_grid_image_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        Log.d("url : ", mImages.get(position));
        Glide.with(mContext).load(mImages.get(position))
                .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .into(imageView);
        // Each image is a third of the screen width tall
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int rowWidth = dm.widthPixels;
        // Integer division truncates, so a 1080-pixel-wide display gives 360 pixels and 1000 gives
        // 333.
        imageView.getLayoutParams().height = rowWidth / 3;

        return convertView;
    }

}
