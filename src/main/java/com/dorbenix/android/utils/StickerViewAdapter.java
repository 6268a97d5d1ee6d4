/*
 * Fills the sticker_item cells of one group's grid from a list of StickerViewModel, reusing a
 * recycled cell when the grid hands one over.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorbenix.android.R;

import java.util.ArrayList;

/**
 * Grid cells of the stickers of one group: each shows the sticker's image and name.
 */
public class StickerViewAdapter extends ArrayAdapter<StickerViewModel> {

    public StickerViewAdapter(Context context, ArrayList<StickerViewModel> stickers) {
        super(context, R.layout.sticker_item, stickers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.sticker_item, parent, false);
        }
        StickerViewModel sticker = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(sticker.name);
        // Glide fetches the image from url asynchronously; a reused cell gets both the name and
        // the picture of its new sticker.
        Glide.with(getContext()).load(sticker.url).into((ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
