/*
 * Shows a list of image URLs in a grid. getView reuses or inflates the item layout and has Glide
 * load the URL into its ImageView.
 */
package com.dorbenix.android.templates;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorbenix.android.R;
import com.dorbenix.android.utils.Utils;

import java.util.ArrayList;

public class TemplateImageAdapter extends ArrayAdapter{

    private Context mContext;
    private ArrayList<String> mImages;
    private LayoutInflater mInflater;

    public TemplateImageAdapter(Context context, ArrayList<String> images) {
        super(context, R.layout.layout_template_grid_image_item,images);
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mImages = images;


    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.layout_template_grid_image_item, parent, false);

        ImageView image = (ImageView) convertView.findViewById(R.id.image);

        Log.d("url : " , mImages.get(position));
        // Decodes each image as a square a quarter of the screen width, for example 270x270 pixels
        // on a 1080-pixel-wide screen. Glide caches both the source and the resized result on
        // disk.
        Glide.with(mContext).load(mImages.get(position))
                .override(Utils.getScreenWidth()/4, Utils.getScreenWidth()/4)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(image);

        return convertView;
    }
}
