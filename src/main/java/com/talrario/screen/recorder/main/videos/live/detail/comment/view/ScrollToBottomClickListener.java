/*
 * Smooth-scrolls the owner's list to the bottom, using the adapter's item count as the target
 * position.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.view.View;

class ScrollToBottomClickListener implements View.OnClickListener {
    final CommentView owner;

    ScrollToBottomClickListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.recyclerView.smoothScrollToPosition(owner.recyclerView.getAdapter().getItemCount());
    }
}
