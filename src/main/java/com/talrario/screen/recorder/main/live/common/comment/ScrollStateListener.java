/*
 * Each time the history list's scroll state changes, records whether it rests on its last item in
 * the window's autoScroll flag, which decides whether new comments scroll the list.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final CommentBoxWindow window;

    ScrollStateListener(CommentBoxWindow window) {
        this.window = window;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int itemCount = recyclerView.getAdapter().getItemCount();
        int childCount = linearLayoutManager.getChildCount();
        // Example: with 20 items, a last visible position of 19 turns auto-scroll on and 17 turns
        // it off; an empty list with no children also turns it off.
        if (lastVisibleItemPosition == itemCount - 1 && childCount > 0) {
            window.autoScroll = true;
        } else {
            window.autoScroll = false;
        }
    }
}
