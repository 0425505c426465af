/*
 * Refresh-click handler that reloads the activity's categories first, then records the retry
 * through the activity's report method.
 */
package com.talrario.screen.recorder.main.videos.feed;

import com.talrario.screen.recorder.ui.OnRefreshClickListener;

class VideoRefreshListener implements OnRefreshClickListener {

    final VideoFeedActivity activity;

    VideoRefreshListener(VideoFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadCategories();
        activity.reportRetry();
    }
}
