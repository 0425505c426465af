package com.talrario.screen.recorder.main.videos.feed;

import com.android.a.n;
import com.android.a.s;

final class VideoErrorListener implements n.a_2 {

    final VideoFeedCallback callback;

    VideoErrorListener(VideoFeedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(s error) {
        if (callback != null) {
            callback.onFailure(error.getMessage());
        }
    }
}
