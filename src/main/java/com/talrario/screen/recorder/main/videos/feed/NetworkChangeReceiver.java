package com.talrario.screen.recorder.main.videos.feed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.NetworkUtils;

/**
 * Connectivity changes for a feed page. When the network comes back while the page has no videos
 * and no load is running, page 1 is requested again.
 */
class NetworkChangeReceiver extends BroadcastReceiver {
    final VideoFeedFragment fragment;

    NetworkChangeReceiver(VideoFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context) && fragment.videos.isEmpty() && !fragment.loading
                && fragment.emptyView != null) {
            fragment.page = 1;
            fragment.emptyView.showLoading();
            fragment.loadPage(fragment.page, false, false);
        }
    }
}
