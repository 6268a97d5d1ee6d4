/*
 * Adapter that shows partner profiles from `PartnerModel` items in `partner_item_view` rows. Each
 * row shows the photo loaded by Glide, the bio, the name in a bold asset font and a button
 * labelled with the page name. Tapping the button opens the page URL with a view intent. Each row
 * slides in from below when the list moves to a later position than the last one bound, and from
 * above otherwise. Views are cached in a `ViewHolder`, and each position is its own view type.
 */
package com.dorbenix.android.partners;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.util.ArrayUtils;
import com.dorbenix.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class PartnerAdapter extends ArrayAdapter<PartnerModel> {

    Context context;
    private ArrayList<PartnerModel> dataSet;
    private int lastPosition = -1;

    public PartnerAdapter(ArrayList<PartnerModel> data, Context context) {
        super(context, R.layout.partner_item_view, data);
        this.dataSet = data;
        this.context = context;

    }

    /**
     * Delegates to `ArrayUtils.contains`; true when `key` occurs in `intArray`.
     */
    public boolean contains(int[] intArray, int key) {
        return ArrayUtils.contains(intArray, key);
    }

    @Override
    public int getItemViewType(int position) {
        // Return position as item type
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Get the data item for this position
        final PartnerModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder;

        // view lookup cache stored in tag

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.partner_item_view, parent, false);
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
            viewHolder.igButton = (Button) convertView.findViewById(R.id.ig_btn);
            viewHolder.bioText = (TextView) convertView.findViewById(R.id.bio_tv);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.profileImage = (CircleImageView) convertView.findViewById(R.id.profile_image_iv);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The direction comes from comparing with the previously bound position. With
        // `lastPosition` 3, binding 4 uses `up_from_bottom` and binding 2 uses `down_from_top`.
        // Because `lastPosition` starts at -1, the first row bound always comes up from the
        // bottom.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;


        // `DiskCacheStrategy.NONE` keeps profile photos out of Glide's disk cache.
        Glide.with(context).load(dataModel.getPhoto()).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.profileImage);
        viewHolder.bioText.setText(dataModel.getBio());
        viewHolder.nameText.setText(dataModel.getName());
        // The path is relative to the app's assets folder; `createFromAsset` throws if the font
        // file is missing.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontper/IRANYekanMobileBold.ttf");
        viewHolder.nameText.setTypeface(font);
        viewHolder.igButton.setText(dataModel.getPageName());

        // The listener is replaced on every bind, so it always captures this row's `dataModel`.
        // `startActivity` throws `ActivityNotFoundException` if no installed app can view the URL.
        viewHolder.igButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                openURL.setData(Uri.parse(dataModel.getPageUrl()));
                context.startActivity(openURL);
            }
        });

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * `ListView` rejects a type count below one, which is why `PartnersActivity` attaches this
     * adapter only when it has at least one partner.
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }


    // View lookup cache
    private static class ViewHolder {
        LinearLayout rootLayout;
        Button igButton;
        TextView bioText;
        TextView nameText;
        CircleImageView profileImage;
    }
}
