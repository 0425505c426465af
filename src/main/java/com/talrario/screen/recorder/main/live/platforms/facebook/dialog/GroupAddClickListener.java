/*
 * Handles a tap on a group row by marking that group as loading, redrawing its row, and asking the
 * search client whether the group can live stream.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.view.View;

/**
 * 组
 */
class GroupAddClickListener implements View.OnClickListener {
    final GroupViewHolder holder;
    final FacebookSearchDialog owner;

    GroupAddClickListener(GroupViewHolder holder, FacebookSearchDialog owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // hasChanged works as a one-shot guard: once set, later taps on any row are ignored while
        // it stays true.
        if (!owner.hasChanged && holder.item != null) {
            owner.hasChanged = true;

            holder.item.loading = true;
            owner.adapter.notifyItemChanged(owner.indexOf(holder.item.id));

            owner.searchClient.checkGroupCanLiveStream(holder.item.id);
        }
    }
}
