/*
 * RecyclerView adapter listing share-target apps. Each row is inflated from the share item layout
 * and bound to one AppInfo through ShareTargetViewHolder, which gets the owner activity so its
 * click handling can reach that activity's state.
 */
package com.talrario.screen.recorder.main.videos;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.share.AppInfo;
import com.talrario.screenrecorder.R;

import java.util.List;

class ShareAdapter extends RecyclerView.Adapter<ShareTargetViewHolder> {

    /**
     * Held by reference rather than copied, so getItemCount and binding always read the caller's
     * current list.
     */
    private List<AppInfo> items;
    final VideoEditResultActivity owner;

    public ShareAdapter(VideoEditResultActivity owner, List<AppInfo> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public ShareTargetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ShareTargetViewHolder viewHolder, int position) {
        bindItemHolder(viewHolder, position);
    }

    public ShareTargetViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.durec_share_item_layout, parent, false);
        return new ShareTargetViewHolder(this.owner, itemView);
    }

    public void bindItemHolder(ShareTargetViewHolder viewHolder, int position) {
        viewHolder.bind(this.items.get(position));
    }

}
