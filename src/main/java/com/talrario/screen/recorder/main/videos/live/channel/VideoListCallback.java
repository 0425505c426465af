/*
 * Feeds page results into ChannelActivity.onVideosLoaded. On success it advances the page counter,
 * even for an empty page; on error it leaves the counter so the same page is requested again.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;

import java.util.List;

class VideoListCallback implements ChannelDataListener {
    final ChannelActivity activity;

    VideoListCallback(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<LiveVideoInfo2> videos) {
        ++this.activity.page;
        this.activity.onVideosLoaded(false, videos);
    }

    @Override
    public void onError(VolleyError error) {
        this.activity.onVideosLoaded(true, null);
    }
}
