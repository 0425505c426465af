/*
 * Feeds the search dialog's items list into a RecyclerView: each row is inflated from the
 * add-group layout and handed to a GroupViewHolder, which binds the FacebookGroup at that
 * position.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.live.platforms.facebook.privacy.FacebookGroup;
import com.talrario.screenrecorder.R;

/**
 * 组
 */
class GroupAdapter extends RecyclerView.Adapter {
    final FacebookSearchDialog owner;

    GroupAdapter(FacebookSearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(owner.context)
                .inflate(R.layout.durec_live_add_group_item_layout, parent, false);
        return new GroupViewHolder(owner, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder viewHolder = (GroupViewHolder) holder;
        // Casts the element at position to FacebookGroup, so items must hold only FacebookGroup
        // objects or binding throws.
        viewHolder.bind((FacebookGroup) owner.items.get(position));
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so after owner.items changes the adapter must be notified
        // before the view reflects it.
        return owner.items.size();
    }
}
