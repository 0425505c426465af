/*
 * Forwards a click to the holder's delete listener with the item bound at click time, and does
 * nothing when no item is bound.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.view.View;

class DeleteButtonClickListener implements View.OnClickListener {
    final CommentViewHolder holder;

    DeleteButtonClickListener(CommentViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        if (holder.item != null) {
            holder.deleteListener.onItemDelete(holder.item);
        }
    }
}
