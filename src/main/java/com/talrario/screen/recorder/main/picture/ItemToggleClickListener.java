/*
 * Toggles the selection of a grid item when its view is clicked, sends the matching checkbox
 * analytics event, then refreshes the host's panel and redraws the whole list.
 */
package com.talrario.screen.recorder.main.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemToggleClickListener implements View.OnClickListener {

    final PictureViewHolder holder;
    final PictureAdapter adapter;

    ItemToggleClickListener(PictureViewHolder holder, PictureAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = holder.getAdapterPosition();
        // NO_POSITION means the holder is no longer bound to a row, so the toggle and its report
        // are skipped, but the panel refresh and redraw below still run.
        if (pos != RecyclerView.NO_POSITION) {
            PictureItem item = holder.adapter.host.visibleItems.get(pos);
            if (item.selected) {
                holder.deselect(item);
                holder.adapter.host.reportCheckboxCancel();
            } else {
                holder.select(item);
                holder.adapter.host.reportCheckboxClick();
            }
        }
        holder.adapter.host.refreshPanel();
        holder.adapter.notifyDataSetChanged();
    }

}
