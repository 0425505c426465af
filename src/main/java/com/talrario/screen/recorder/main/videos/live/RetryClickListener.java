/*
 * Retry action for the live feed: sets the fragment to state 5, resets to page 1 and reloads
 * videos, with the cache flag set unless the game id is negative.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.ui.OnRefreshClickListener;
import com.talrario.screen.recorder.utils.Logger;

class RetryClickListener implements OnRefreshClickListener {
    final LiveVideoFragment fragment;

    RetryClickListener(LiveVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        boolean isOnlyCache = true;
        fragment.updateState(5);
        fragment.page = 1;
        // With a negative game id, the shown videos are cleared and the adapter is told how many
        // went, taking the count before clear since size is 0 after; the reload then runs with the
        // cache flag off.
        if (fragment.gameId < 0) {
            int N = fragment.videos.size();
            fragment.videos.clear();
            fragment.notifyItemsRemoved(0, N);
            isOnlyCache = false;
        }

        Logger.info("lvideeftgo", "onRetryClick.......");
        LiveAnalytics.logFeedRetry();

        fragment.loadVideos(false, false, isOnlyCache);
    }
}
