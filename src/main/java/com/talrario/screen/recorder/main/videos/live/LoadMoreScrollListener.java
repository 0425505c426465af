/*
 * Drives paging and end-of-list feedback for the live video list from scroll events. While
 * scrolling down near the end, it checks the network again and, if no load is running, moves the
 * fragment to the next page and starts a load-more. When the last item is fully visible, it either
 * shows the loading-more footer while a load runs, or hides it. It also shows a network error
 * toast when the last check found no connection.
 */
package com.talrario.screen.recorder.main.videos.live;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    final LiveVideoFragment fragment;

    LoadMoreScrollListener(LiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // Triggers within the last four positions. With 20 items, for example, any last visible
        // position of 16 or more qualifies.
        if (lastVisibleItemPosition >= totalItemCount - 4) {
            // Only downward scrolls (positive dy) can start a load-more. Scrolling back up never
            // does.
            if (dy > 0) {
                // Network state is checked on every qualifying scroll, and the result overwrites
                // the fragment's flag. A failed load can therefore recover once the connection
                // returns.
                fragment.hasNetwork = NetworkUtils.isNetworkAvailable(fragment.getContext(), true);
                if (!fragment.loading && fragment.hasNetwork) {
                    // load more
                    fragment.page++;
                    LiveAnalytics.logFeedLoadMore();
                    Logger.info("lvideeftgo", "loading more....");
                    fragment.loadVideos(false, true, false);
                }
            }
        }
        // Requires a fully visible item past the first position. An empty list (-1) or one whose
        // only fully visible item is at position 0 is skipped.
        if (lastCompletelyVisibleItemPosition > 0) {
            // The end counts as reached only when the very last item is fully on screen.
            if (lastCompletelyVisibleItemPosition >= totalItemCount - 1) {
                // reached the end
                if (fragment.loading && fragment.hasNetwork) {
                    // loading or loading more
                    fragment.updateState(LiveVideoFragment.STATE_REACHED_THE_BOTTOM_LOADING);
                } else {
                    if (!fragment.hasNetwork) {
                        ToastUtils.showShort(R.string.durec_network_error);
                        fragment.setLoadingMoreVisibility(View.GONE);
                    } else {
                        // the last page
                        fragment.setLoadingMoreVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
