/*
 * Drives paging and nested scrolling for the channel's video list on every scroll event. It calls
 * loadVideos when the list nears its end, and sets the loading-more footer from whether the last
 * item is fully visible, a load is running and the network is up. Nested scrolling is enabled only
 * while the first item is visible.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

class ChannelScrollListener extends RecyclerView.OnScrollListener {
    final ChannelActivity activity;

    ChannelScrollListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Assumes a LinearLayoutManager; any other manager throws ClassCastException here.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
        int totalItemCount = manager.getItemCount();
        int lastCompletelyVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition();
        boolean isNetworkEnabled = NetworkUtils.isNetworkAvailable(this.activity);
        // Loads ahead while scrolling down once the last visible item is within four of the end,
        // so 20 items with item 16 visible triggers a load. loadingInProgress prevents a second
        // load.
        if (lastVisibleItemPosition >= totalItemCount - 4
                && dy > 0
                && !this.activity.loadingInProgress
                && isNetworkEnabled) {
            this.activity.loadVideos();
        }
        // The footer gets value 8 unless the last item is completely visible and not at position
        // 0; it gets value 0 only while a load runs with network. Reaching the end without network
        // shows a network-error toast.
        if (lastCompletelyVisibleItemPosition <= 0
                || lastCompletelyVisibleItemPosition < totalItemCount - 1) {
            this.activity.setLoadingMoreVisibility(8);
        } else if (this.activity.loadingInProgress && isNetworkEnabled) {
            this.activity.setLoadingMoreVisibility(0);
        } else {
            this.activity.setLoadingMoreVisibility(8);
            if (!isNetworkEnabled) {
                ToastUtils.showShort(R.string.durec_network_error);
            }
        }
        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        // The setting is toggled only when it changes: on while position 0 is visible, off
        // otherwise.
        if (firstVisibleItemPosition == 0) {
            if (!this.activity.feedRecyclerView.isNestedScrollingEnabled()) {
                this.activity.feedRecyclerView.setNestedScrollingEnabled(true);
            }
        } else if (this.activity.feedRecyclerView.isNestedScrollingEnabled()) {
            this.activity.feedRecyclerView.setNestedScrollingEnabled(false);
        }
    }
}
