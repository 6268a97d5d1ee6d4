package com.dorbenix.android.draganddrop.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.android.R;
import com.dorbenix.android.draganddrop.model.Item;
import com.dorbenix.android.sticker.Sticker;
import com.dorbenix.android.sticker.StickerView;
import com.dorbenix.android.utils.OnStartDragListener;

import java.util.List;

/**
 * Recycler view adapter
 */
public class MyAdapterRecyclerView extends RecyclerView.Adapter<MyAdapterRecyclerView.MyViewHolder> {

    private List<Item> mList;
    private final OnStartDragListener mDragStartListener;

    /**
     * constructor
     *
     * @param list              list item
     * @param dragStartListener interface for dragging recycler
     */
    public MyAdapterRecyclerView(List<Item> list, OnStartDragListener dragStartListener) {
        mList = list;
        mDragStartListener = dragStartListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder and
        // mList.get is never reached.
        return (mList == null) ? 0 : mList.size();
    }


    /**
     * CallBack for every item in recycler view
     *
     * @param holder   holder of the items
     * @param position position of the item in the list
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Item item = mList.get(position);
        // Items with a text sticker show their name drawn in that sticker's style. All other items
        // show their image instead.
        if (item.getTv() != null) {
            // if item is Text sticker
            holder.setName(item.getName());
            holder.setImage(null);

            // Copying the sticker's paint replaces every paint setting, including color and size.
            // The color and size lines must therefore stay after it, or they would be overwritten.
            holder.nameView.getPaint().set(item.getTv().getTextStickerPaint());
            holder.nameView.setTextColor(item.getTv().getTextColor());
            // 15 is in scaled pixels, the default unit of setTextSize(float).
            holder.nameView.setTextSize(15);

        } else {
            // if Sticker title
            holder.nameView.getPaint().set(holder.defaultNamePaint);
            holder.nameView.setTextColor(holder.defaultNameColors);
            holder.setName(null);
            holder.setImage(item.getImage());
        }

        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts as soon as the handle is pressed, with no long press. Returning
                // false leaves the touch event for other handlers.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }

                return false;
            }
        });

        // The sticker is looked up in this order: drawable, then shape, then text. A title item
        // has none, so the lock click logs "null" and the canvas refuses it.
        Sticker ds = null;

        // check item sub class and get sticker  from item
        if (item.getDs() != null) {
            ds = item.getDs();
        } else if (item.getSs() != null) {
            ds = item.getSs();
        } else if (item.getTv() != null) {
            ds = item.getTv();
        }

        // the lock icon hands the item's sticker to the canvas's lock, as the sticker's own lock icon does
        final Sticker finalDs = ds;
        holder.lockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DDDD", String.valueOf(finalDs));
                ((StickerView) ((Activity) v.getContext()).findViewById(R.id.canvasView)).lockSticker(finalDs);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // gives the row its layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_row, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * viewHolder of every item
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView lockView;
        ImageView avatarView;
        TextView nameView;
        TextView descriptionView;
        ImageView handleView;
        TextPaint defaultNamePaint;
        ColorStateList defaultNameColors;

        /**
         * The views are found once per holder and reused on every bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            lockView = (ImageView) itemView.findViewById(R.id.lock);
            avatarView = (ImageView) itemView.findViewById(R.id.ivUser);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            defaultNamePaint = new TextPaint(nameView.getPaint());
            defaultNameColors = nameView.getTextColors();
            descriptionView = (TextView) itemView.findViewById(R.id.tvDescription);
            handleView = (ImageView) itemView.findViewById(R.id.handle);


        }

        public void setDescription(String description) {
            descriptionView.setText(description);
        }

        public void setImage(Drawable drawable) {
            avatarView.setImageDrawable(drawable);
        }

        public void setName(String name) {
            nameView.setText(name);
        }
    }
}
