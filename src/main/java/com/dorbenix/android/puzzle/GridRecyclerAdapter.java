/*
 * Binds a list of tile bitmaps to a RecyclerView grid: each cell shows its bitmap and a number
 * counting down from the list size, and tapping a cell passes that bitmap to PuzzleActivity's
 * static share method. The adapter holds the caller's list itself rather than a copy.
 */
package com.dorbenix.android.puzzle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.android.R;

import java.util.List;

public class GridRecyclerAdapter extends RecyclerView.Adapter<GridRecyclerAdapter.GridViewHolder> {
    private Activity mContext;
    private List<Bitmap> items;

    public GridRecyclerAdapter(Activity context, List<Bitmap> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final GridViewHolder holder, int position) {
        // Positions come from getAdapterPosition both at bind and at click time, so a click shares
        // whatever tile the holder shows when it is tapped.
        holder.imageView.setImageBitmap(items.get(holder.getAdapterPosition()));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This static call relies on PuzzleActivity.thisActivity having been set by
                // PuzzleActivity.onCreate.
                PuzzleActivity.showGridShareDialog(items.get(holder.getAdapterPosition()));
            }
        });

        int number = items.size();

        // Tiles are numbered from the last one down to 1
        int reversedIndex = -(holder.getAdapterPosition() - number);
        holder.numberText.setText(reversedIndex + "");
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, parent, false);
        return new GridViewHolder(view);
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView imageView;
        TextView numberText;

        public GridViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.ivGridItem);
            container = (ConstraintLayout) itemView.findViewById(R.id.loGridItem);
            numberText = (TextView) itemView.findViewById(R.id.tvNumGridItem);
        }
    }
}
