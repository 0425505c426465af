/*
 * Passes every scroll-state change of the list to CommentView.updateScrollButton.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import android.support.v7.widget.RecyclerView;

class ChatScrollListener extends RecyclerView.OnScrollListener {
    final CommentView owner;

    ChatScrollListener(CommentView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        owner.updateScrollButton(newState);
    }
}
