/*
 * Forwards refresh taps from the retry view to the owning FeedEmptyView's current retryListener,
 * reading the field on each tap and skipping it when null.
 */
package com.talrario.screen.recorder.main.videos.feed.ui;

import com.talrario.screen.recorder.ui.OnRefreshClickListener;

class RetryClickAdapter implements OnRefreshClickListener {
    final FeedEmptyView owner;

    RetryClickAdapter(FeedEmptyView feedEmptyView) {
        this.owner = feedEmptyView;
    }

    @Override
    public void onRefresh() {
        if (owner.retryListener != null) {
            owner.retryListener.onRefresh();
        }
    }
}
