/*
 * Adapter for a grid of image URLs. Each cell inflates `layout_grid_image_item` when no view is
 * offered for reuse, then loads its URL into the image with Glide at a 400×400 decode size. Disk
 * caching is fully on and the memory cache is kept. The image height is set to one third of the
 * screen width in pixels.
 */
package com.dorbenix.android.photogallery;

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


        // Only inflate when there is no view to reuse; the `ImageView` is looked up again on every
        // bind because no holder is cached.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_grid_image_item,parent,false);

        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        Log.d("url : ",mImages.get(position));
        Glide.with(mContext).load(mImages.get(position)).override(400,400).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false)
                .into(imageView);

        // Despite its name, `height` holds the screen width. Integer division gives the cell
        // height, e.g. a width of 1080 gives 360 and a width of 1000 gives 333.
        int height = mContext.getResources().getDisplayMetrics().widthPixels ;
        imageView.getLayoutParams().height = (height / 3);
        return convertView;
    }


}
