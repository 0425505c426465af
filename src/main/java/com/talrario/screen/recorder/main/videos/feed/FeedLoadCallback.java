package com.talrario.screen.recorder.main.videos.feed;

import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;

/**
 * Result of one page request of a VideoFeedFragment. A refresh replaces the loaded videos, any
 * other load appends to them. A failed load-more steps the page back so the next scroll asks for
 * the same page again.
 */
class FeedLoadCallback implements VideoFeedCallback {
    final VideoFeedFragment fragment;
    final long timeBegin;
    final boolean isRefresh;
    final boolean isLoadMore;

    FeedLoadCallback(VideoFeedFragment fragment, long timeBegin, boolean isRefresh, boolean isLoadMore) {
        this.fragment = fragment;
        this.timeBegin = timeBegin;
        this.isRefresh = isRefresh;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onRequestFinished() {
        fragment.loading = false;
        fragment.refreshLayout.setRefreshing(false);
        VideoFeedFragment.changeLoadingVisibility(fragment, View.GONE);
    }

    @Override
    public void onResult(ArrayList<FeedVideo> items, int total) {
        // Measured from the elapsedRealtime taken when the request was sent.
        VideoFeedFragment.logListLoadTime(fragment, SystemClock.elapsedRealtime() - timeBegin);
        if (isRefresh) {
            fragment.videos.clear();
        }
        if (items != null) {
            // A video already shown moves to the end instead of showing twice.
            fragment.videos.removeAll(items);
            fragment.videos.addAll(items);
        }
        fragment.hasMore = items != null && fragment.videos.size() < total;
        if (fragment.adapter == null) {
            fragment.adapter = new FeedAdapter(fragment);
            fragment.recyclerView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
        if (fragment.videos.isEmpty()) {
            fragment.emptyView.showEmpty();
        } else {
            fragment.emptyView.setVisibility(View.GONE);
        }
        fragment.reportLoadSuccess();
    }

    @Override
    public void onFailure(String info) {
        onRequestFinished();
        if (isLoadMore && fragment.page > 1) {
            fragment.page--;
        }
        // Rows already shown stay; only an empty page offers the retry view.
        if (fragment.videos.isEmpty()) {
            fragment.emptyView.showRetry();
        }
        VideoFeedFragment.logLoadFail(fragment, info);
    }
}
