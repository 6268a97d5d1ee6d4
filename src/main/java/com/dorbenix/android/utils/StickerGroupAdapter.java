/*
 * Fills the sticker_item cells of a grid from a list of StickerGroupModel, reusing a recycled cell
 * when the grid hands one over.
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
 * Grid cells of the sticker groups: each shows the group's image and name.
 */
public class StickerGroupAdapter extends ArrayAdapter<StickerGroupModel> {

    public StickerGroupAdapter(Context context, ArrayList<StickerGroupModel> groups) {
        super(context, R.layout.sticker_item, groups);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled cell to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.sticker_item, parent, false);
        }
        StickerGroupModel group = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(group.name);
        // Glide loads the picture from url asynchronously; a reused cell has both its name and its
        // image set again for the new position.
        Glide.with(getContext()).load(group.url).into((ImageView) convertView.findViewById(R.id.image));
        return convertView;
    }
}
