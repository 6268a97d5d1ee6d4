/*
 * Binds each TutorialsModel to an inflated tuorial_item view, loading its thumbnail with Glide and
 * setting its title. Each holder records the play icon's layout size and the title's text size
 * when it is created. setFirstLastMargin uses those values to enlarge the item at position 0 and
 * to put the sizes back when a recycled holder is bound to any other position.
 */
package com.dorbenix.android.tutorials;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorbenix.android.R;

import java.util.ArrayList;

public class TutorialsAdapter extends
    RecyclerView.Adapter<TutorialsAdapter.MyViewHolder>
{
    /**
     * The same list object the activity passed in, not a copy, so the activity's additions show
     * here after notifyDataSetChanged.
     */
    ArrayList<TutorialsModel> items;
    Context context;

    public TutorialsAdapter(ArrayList<TutorialsModel> mNewTemplatesModel, Context context)
    {
        this.items = mNewTemplatesModel;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int i)
    {
        final TutorialsModel item = items.get(i);

        holder.setImage(item.getThumb());
        holder.setTitle(item.getTitle());
        // Must run on every bind, not only for position 0, because holders are reused across
        // positions and would otherwise keep the enlarged sizes.
        holder.setFirstLastMargin(items, holder, i);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.tuorial_item, viewGroup, false);

        return new MyViewHolder(view);
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        View root;
        ImageView thumb, playIcon;
        TextView title;
        int defaultIconWidth, defaultIconHeight;
        float defaultTitleSize;

        public MyViewHolder(View inflate)
        {
            super(inflate);
            root = inflate;
            thumb = (ImageView) root.findViewById(R.id.thumb);
            playIcon = (ImageView) root.findViewById(R.id.play_iv);
            title = (TextView) root.findViewById(R.id.title_tv);
            // Read at construction, before any bind can change them, so these are the layout's own
            // values.
            defaultIconWidth = playIcon.getLayoutParams().width;
            defaultIconHeight = playIcon.getLayoutParams().height;
            // getTextSize returns pixels, which is why the restore below uses COMPLEX_UNIT_PX
            // rather than sp.
            defaultTitleSize = title.getTextSize();
        }

        public void setFirstLastMargin(ArrayList<TutorialsModel> item, MyViewHolder holder, int i)
        {
            // Position 0 gets a wrap_content play icon and a 26sp title; other positions get the
            // layout's own values back.
            if (i == 0) {
                // Changes the existing params object in place, without calling setLayoutParams.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                        playIcon.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            } else {
                ViewGroup.LayoutParams layoutParams = playIcon.getLayoutParams();
                layoutParams.width = defaultIconWidth;
                layoutParams.height = defaultIconHeight;
                playIcon.setLayoutParams(layoutParams);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize);
            }

            if (i == item.size() - 1) {

            }
        }

        public void setImage(String thumb)
        {
            // Glide loads the thumbnail into the view asynchronously, using the adapter's context.
            Glide.with(context)
                    .load(thumb)
                    .into(this.thumb);
        }

        public void setTitle(String item)
        {
            title.setText(item);
        }
    }
}
