/*
 * Drives endless scrolling for VideoFeedFragment, using the fragment's loading, hasMore, loadable
 * and page fields as shared state.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class FeedScrollListener extends RecyclerView.OnScrollListener {
    final VideoFeedFragment owner;

    FeedScrollListener(VideoFeedFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();

        int lastDisplayItemIndex = llm.findLastVisibleItemPosition();

        int totalItemCount = llm.getItemCount();

        int lastCompleteDisplayItemIndex = llm.findLastCompletelyVisibleItemPosition();

        // A request fires when the last visible row is within four of the end while scrolling
        // down; with 20 items, that is once row 16 shows. The loading check blocks repeat
        // requests.
        if (lastDisplayItemIndex >= totalItemCount - 4 && dy > 0 && !owner.loading) {
            if (owner.hasMore && owner.loadable) {
                owner.page++;
                owner.loadPage(owner.page, false, true);
                owner.reportLoadMore();
            }
        }

        // The footer shows only when the last item is fully visible and a fetch with more pages is
        // still running; any other scroll hides it.
        if (lastCompleteDisplayItemIndex >= totalItemCount - 1 && owner.hasMore && owner.loading && owner.loadable) {
            owner.setLoadingVisibility(View.VISIBLE);
        } else {
            owner.setLoadingVisibility(View.GONE);
        }
    }

}
