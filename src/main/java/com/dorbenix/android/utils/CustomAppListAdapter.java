/*
 * Binds a list of AppListMain entries to RecyclerView rows. Each holder inflates its row once and
 * finds its icon and name views once. Binding then only copies the entry's icon and name into
 * those views.
 */
package com.dorbenix.android.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbenix.android.R;

import java.util.ArrayList;

/**
 * The installed apps as a row of icons with their names, for picking an app logo.
 */
public class CustomAppListAdapter extends RecyclerView.Adapter<CustomAppListAdapter.AppViewHolder> {
    private final Context mContext;
    /**
     * This is the caller's list itself, so changes to it show once the adapter is notified.
     */
    private final ArrayList<AppListMain> mApps;

    public CustomAppListAdapter(Context context, ArrayList<AppListMain> apps) {
        mContext = context;
        mApps = apps;
    }

    /**
     * Keeps the row's two child views, so binding needs no findViewById.
     */
    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        AppViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.app_icon);
            name = (TextView) itemView.findViewById(R.id.app_name);
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached;
        // RecyclerView adds the row itself.
        return new AppViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppListMain app = mApps.get(position);
        holder.icon.setImageDrawable(app.getAppIcon());
        holder.name.setText(app.getAppName());
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }
}
