package com.talrario.screen.recorder.main.videos.live.channel;

import com.talrario.screen.recorder.ui.OnRefreshClickListener;

class ChannelRefreshHandler implements OnRefreshClickListener {
    final ChannelActivity fragment;

    ChannelRefreshHandler(ChannelActivity fragment) {
        this.fragment = fragment;
    }

    /**
     * Restarts paging at page 1. The list is cleared before loadVideos so the new first page is
     * not appended to stale items.
     */
    @Override
    public void onRefresh() {
        this.fragment.refreshChannelData();
        this.fragment.emptyView.showLoading();
        this.fragment.page = 1;
        this.fragment.videoList.clear();
        this.fragment.loadVideos();
    }
}
