/*
 * Restarts the channel page on a refresh tap: reloads the channel data, shows the loading state,
 * resets paging to page 1, empties the list and loads videos again.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.ui.OnRefreshClickListener;

class ChannelRefreshHandler implements OnRefreshClickListener {
    final ChannelActivity activity;

    ChannelRefreshHandler(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.refreshChannelData();
        this.activity.emptyView.showLoading();
        // Page and list are reset before loadVideos runs, so it fetches the first page into an
        // empty list.
        this.activity.page = 1;
        this.activity.videoList.clear();
        this.activity.loadVideos();
    }
}
