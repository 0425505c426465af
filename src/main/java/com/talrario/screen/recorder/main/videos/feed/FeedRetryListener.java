/*
 * Retry action for a VideoFeedFragment's empty view: resets to page 1, clears loaded videos,
 * reloads as neither refresh nor load-more, and logs the retry.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.talrario.screen.recorder.ui.OnRefreshClickListener;

class FeedRetryListener implements OnRefreshClickListener {
    final VideoFeedFragment fragment;

    FeedRetryListener(VideoFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.page = 1;
        this.fragment.videos.clear();
        this.fragment.loadPage(this.fragment.page, false, false);
        this.fragment.reportLoadRetry();
    }
}
