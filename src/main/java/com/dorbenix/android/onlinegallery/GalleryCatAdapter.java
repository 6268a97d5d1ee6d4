/*
 * Adapter that fills a list of gallery categories from `GalleryCatModel` items, one
 * `text_tag_item_view` row each. Each row shows the tag text and loads the item's image with
 * Glide. Each row shows a border when its row id equals the shared `StringHolder.mSelectedItem`.
 * Row views are looked up once and cached in a `ViewHolder` kept in the view's tag. Every position
 * is reported as its own view type, so the list only hands back a recycled view built earlier for
 * that same position.
 */
package com.dorbenix.android.onlinegallery;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorbenix.android.R;

import java.util.ArrayList;

public class GalleryCatAdapter extends ArrayAdapter<GalleryCatModel> {
    private ArrayList<GalleryCatModel> dataSet;
    Context context;
    private int lastPosition = -1;

    // View lookup cache
    private static class ViewHolder {
        TextView tagName;
        ImageView tagImage;
        CardView mainContainer;
        View activeBorder;

    }

    public GalleryCatAdapter(ArrayList<GalleryCatModel> data, Context context) {
        super(context, R.layout.text_tag_item_view, data);
        this.dataSet = data;
        this.context = context;

    }

    /**
     * Combined with `getViewTypeCount`, this gives each row a distinct type, so per-position
     * changes such as the first row's margin never leak into other rows.
     */
    @Override
    public int getItemViewType(int position) {
        // Return position as item type
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final GalleryCatModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag

        // A null `convertView` means this position has no cached view yet: inflate it, look up its
        // children once and store them in the tag; otherwise reuse the cached holder.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.text_tag_item_view, parent, false);
            viewHolder.tagName = (TextView) convertView.findViewById(R.id.tagName);
            viewHolder.tagImage = (ImageView) convertView.findViewById(R.id.tagImg);
            viewHolder.mainContainer = (CardView) convertView.findViewById(R.id.maincontainer);
            viewHolder.activeBorder = (View) convertView.findViewById(R.id.activeBorder);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.left_from_right : R.anim.right_from_left);
        lastPosition = position;

        viewHolder.tagName.setText(dataModel.getTag());
        Glide
                .with(context)
                .load(dataModel.getImg())
                .asBitmap()
                .into(viewHolder.tagImage);

        // Only the first row copies its right margin onto its left, e.g. left 0 and right 8 become
        // left 8 and right 8. The cast requires the card's parent to be a `LinearLayout`.
        if(position == 0){
            LinearLayout.LayoutParams masginLp = (LinearLayout.LayoutParams)  viewHolder.mainContainer.getLayoutParams();
            masginLp.setMargins(masginLp.rightMargin,masginLp.topMargin,masginLp.rightMargin,masginLp.bottomMargin);
            viewHolder.mainContainer.setLayoutParams(masginLp);
        }

        // `ArrayAdapter.getItemId` returns the position itself, so this compares the row position
        // with the selected index; with the default 0 the first row gets the border.
        if(getItemId(position) == StringHolder.mSelectedItem) {
            viewHolder.activeBorder.setVisibility(View.VISIBLE);
        }
        else{
            viewHolder.activeBorder.setVisibility(View.GONE);
        }

        // Return the completed view to render on screen
        return convertView;
    }
    /**
     * `ListView` throws if the type count is below one, so this adapter must not be attached while
     * its list is empty.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }
}
