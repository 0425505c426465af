/*
 * Click handler for a look-up holder. When the holder has a comment, it reports the comment and
 * the holder's current adapter position to the holder's listener, and otherwise it ignores the
 * click.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final LookUpViewHolder holder;

    ItemClickListener(LookUpViewHolder viewHolder) {
        holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (holder.comment != null) {
            holder.listener.onLookUp(holder.comment, holder.getAdapterPosition());
        }
    }
}
