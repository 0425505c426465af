/*
 * Sends a click on a reply holder's view to that holder's delete listener, with the holder's
 * current item. Clicks that arrive before any item is set are ignored.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ReplyViewHolder holder;

    DeleteClickListener(ReplyViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (holder.item != null) {
            holder.deleteListener.onItemDelete(holder.item);
        }
    }
}
