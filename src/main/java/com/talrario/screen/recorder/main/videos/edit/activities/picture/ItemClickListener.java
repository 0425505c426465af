/*
 * Handles a click on a picture row of PicturePickerView. Type 0 rows open the picker; other rows
 * toggle their selection and notify the selection listener. Every handled click is logged.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final RecommendedViewHolder holder;
    final PicturePickerView owner;

    ItemClickListener(RecommendedViewHolder holder, PicturePickerView owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        // -1 is RecyclerView's NO_POSITION, for a holder not bound to a row; such clicks, or ones
        // with no item, do nothing.
        if (position != -1 && holder.item != null) {
            if (holder.item.type == 0) {
                holder.openPicker();
            } else {
                if (!holder.item.selected) {
                    holder.selectItem(position);
                    if (holder.owner.listener != null) {
                        holder.owner.listener.onItemSelected(holder.owner, holder.item);
                    }
                } else {
                    holder.deselectItem();
                    if (holder.owner.listener != null) {
                        holder.owner.listener.onSelectionCleared(holder.owner);
                    }
                }
                // Refreshes every row rather than one, then scrolls the clicked position back into
                // view.
                holder.owner.adapter.notifyDataSetChanged();
                holder.owner.recyclerView.scrollToPosition(position);
            }
            // Logging runs in both branches, type 0 included, with the row's type and position.
            holder.owner.logSelection(holder.item.type, position);
        }
    }
}
