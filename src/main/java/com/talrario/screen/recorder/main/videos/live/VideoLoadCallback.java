/*
 * Handles a video page result for the live fragment: fills the fragment's newVideos buffer, then
 * lets the fragment merge it using the refresh, append and cache flags fixed when the request was
 * made. On error it marks the load failed, passing false where the category path passes true, and
 * reports the error.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

class VideoLoadCallback implements VideoLoadListener {
    final LiveVideoFragment fragment;
    final boolean refresh;
    final boolean append;
    final boolean fromCache;

    VideoLoadCallback(LiveVideoFragment fragment, boolean refresh, boolean append,
                      boolean fromCache) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.append = append;
        this.fromCache = fromCache;
    }

    @Override
    public void onSuccess(List<LiveVideoInfo2> videoInfoList) {
        LiveAnalytics.logFeedLoadSuccess();
        // Clearing first means a null list leaves the buffer empty instead of holding the previous
        // page.
        fragment.newVideos.clear();
        if (videoInfoList != null) {
            fragment.newVideos.addAll(videoInfoList);
        }

        fragment.onVideosLoaded(refresh, append, fromCache);
    }

    @Override
    public void onError(VolleyError error) {
        Logger.info("lvideeftgo", "loading video error");
        fragment.onLoadFailed(append, false);
        fragment.reportError(error);
    }
}
