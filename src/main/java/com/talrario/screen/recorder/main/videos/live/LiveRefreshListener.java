/*
 * Handles pull-to-refresh on the live feed: logs the event and, when the network is up, resets
 * paging to page 1 and reloads; otherwise it shows a network error toast and stops the spinner.
 */
package com.talrario.screen.recorder.main.videos.live;

import android.support.v4.widget.SwipeRefreshLayout;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

class LiveRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final LiveVideoFragment fragment;

    LiveRefreshListener(LiveVideoFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public void onRefresh() {
        LiveAnalytics.logFeedRefresh();

        if (NetworkUtils.isNetworkAvailable(fragment.getContext(), true)) {
            Logger.info("lvideeftgo", "mSwipeRefreshLayout refresh......");
            fragment.page = 1;
            // When categories are already known, state 2 is set and the load is flagged as a
            // refresh; with none yet, state 1 and refresh false are used.
            boolean isCategoryEmpty = fragment.categories.isEmpty();
            fragment.updateState(isCategoryEmpty ? 1 : 2);
            fragment.loadVideos(isCategoryEmpty ? false : true, false, false);
        } else {
            ToastUtils.showShort(R.string.durec_network_error);
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
