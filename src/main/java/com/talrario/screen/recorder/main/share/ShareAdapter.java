/*
 * Feeds ShareDialog's targets into the share grid: one inflated item per entry, bound with the
 * entry's label, icon and a click listener for that entry. It keeps no list of its own, so
 * ShareDialog must call its notify methods after changing targets, as restoreHiddenTargets does.
 */
package com.talrario.screen.recorder.main.share;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrario.screenrecorder.R;

class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {
    final ShareDialog host;

    ShareAdapter(ShareDialog adapter) {
        super();
        this.host = adapter;
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so the count follows entries appended by restoreHiddenTargets.
        return host.targets.size();
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Despite its name, the second argument is the view type, not a position; every cell uses
        // the same layout.
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ShareViewHolder createHolder(ViewGroup parent, int position) {
        ShareViewHolder holder =
                new ShareViewHolder(host, LayoutInflater.from(parent.getContext()).inflate(R.layout.durec_share_item_layout, parent, false));
        return holder;
    }

    /**
     * The "more" entry gets a fixed-size icon and the primary colour; app entries fill their cell.
     * label shows info.className, which holds the app's label.
     */
    public void bindHolder(ShareViewHolder holder, int position) {
        AppInfo info = host.targets.get(position);
        LinearLayout.LayoutParams params;
        if (host.isMoreItem(info)) {
            holder.label.setTextColor(host.context.getResources().getColor(R.color.durec_colorPrimary));
            int iconSize = host.context.getResources().getDimensionPixelOffset(R.dimen.durec_share_list_icon_size);
            params = new LinearLayout.LayoutParams(iconSize, iconSize);
        } else {
            holder.label.setTextColor(host.context.getResources().getColor(R.color.durec_share_item_app_label_color));
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        holder.label.setText(info.className);
        holder.icon.setLayoutParams(params);
        holder.icon.setImageDrawable(info.icon);
        // A fresh listener on each bind ties the cell to the entry now at this position. This
        // matters when the 'more' cell at index 7 is rebound to the first hidden target.
        holder.layout.setOnClickListener(new ItemClickListener(this, info));
    }

}
