/*
 * Binds template entries to grid cells. Each cell gets a Glide-loaded thumbnail, a type icon
 * chosen from count, and, when showCategory is set, a "#category" label. Tapping the label opens
 * ShowMoreTemplatesActivity with catId and catName. The adapter holds the caller's list rather
 * than a copy, so changes to that list show up after a notify call.
 */
package com.dorbenix.android.templates;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorbenix.android.R;
import com.dorbenix.android.utils.Utils;

import java.util.ArrayList;

public class TemplatesAdapter extends RecyclerView.Adapter<TemplatesAdapter.MyViewHolder> {

    ArrayList<TemplatesModel> models;
    Context context;
    /**
     * When false, binding leaves hashtagView as the layout or the recycled holder left it.
     */
    boolean showCategory;

    public TemplatesAdapter(ArrayList<TemplatesModel> models, Context context,boolean showCategory) {
        this.models = models;
        this.context = context;
        this.showCategory=showCategory;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return models == null ? 0 : models.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TemplatesModel model = models.get(position);
        holder.setImage(model.getThumb());
        holder.setType(model.getCount());
        if(showCategory){
            holder.setCat(model.getCat());
        }

    }

    @Override
    public TemplatesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_templates_item, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(rootView);
        return myViewHolder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumb, typeIcon;
        TextView hashtagView;
        /**
         * Kept per holder across binds, so a cat outside 1 to 12 keeps the previous bind's name,
         * or shows "#null" on a holder's first bind.
         */
        String catName = null;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
            typeIcon = (ImageView) itemView.findViewById(R.id.type_iv);
            hashtagView = (TextView) itemView.findViewById(R.id.hashtag_tv);
        }

        /**
         * Maps category ids 1 to 12 to string resources and makes the label visible. Each bind
         * replaces the click listener, so a tap always sends the latest cat and catName.
         */
        public void setCat(int cat) {

            hashtagView.setVisibility(View.VISIBLE);
            switch (cat) {
                case 1:
                    catName = context.getResources().getString(R.string.cats_profile);
                    break;
                case 2:
                    catName = context.getResources().getString(R.string.cats_love);
                    break;
                case 3:
                    catName = context.getResources().getString(R.string.cats_birthday);
                    break;
                case 4:
                    catName = context.getResources().getString(R.string.cats_story);
                    break;
                case 5:
                    catName = context.getResources().getString(R.string.cats_conceptual);
                    break;
                case 6:
                    catName = context.getResources().getString(R.string.cats_motivational);
                    break;
                case 7:
                    catName = context.getResources().getString(R.string.cats_sad);
                    break;
                case 8:
                    catName = context.getResources().getString(R.string.cats_miss);
                    break;
                case 9:
                    catName = context.getResources().getString(R.string.cats_heavy);
                    break;
                case 10:
                    catName = context.getResources().getString(R.string.cats_loneliness);
                    break;
                case 11:
                    catName = context.getResources().getString(R.string.cats_sticker);
                    break;
                case 12:
                    catName = context.getResources().getString(R.string.cats_effects);
                    break;
            }

            hashtagView.setText("#" + catName);
            hashtagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts from the adapter's context, which ShowNewTemplatesActivity passes as
                    // itself.
                    context.startActivity(new Intent(context, ShowMoreTemplatesActivity.class)
                            .putExtra("catId", cat).putExtra("catName", catName));
                }
            });
        }

        /**
         * Gives the first item a 17dp right margin and the last item a 17dp left margin. A
         * one-item list gets both margins.
         */
        public void setFirstLastMargin(ArrayList<TemplatesModel> models, MyViewHolder holder, int position) {
            if (position == 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                params.rightMargin = Utils.pxFromDp(context, 17);
            }
            if (position == models.size() - 1) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
                params.leftMargin = Utils.pxFromDp(context, 17);
            }
        }


        public void setImage(String file) {
            Glide.with(context).load(file).into(thumb);
        }

        /**
         * Counts 1, 2 and 3 all pick the same drawable, and any other count leaves the previous
         * image in place.
         */
        public void setType(int count) {
            switch (count) {
                case 1:
                    typeIcon.setImageResource(R.drawable.icon_axneveshte);
                    break;
                case 2:
                    typeIcon.setImageResource(R.drawable.icon_axneveshte);
                    break;
                case 3:
                    typeIcon.setImageResource(R.drawable.icon_axneveshte);
                    break;
            }
        }
    }
}
