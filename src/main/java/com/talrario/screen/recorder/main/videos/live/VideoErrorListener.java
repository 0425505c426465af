package com.talrario.screen.recorder.main.videos.live;

import com.android.a.n;
import com.android.a.s;
import com.talrario.screen.recorder.utils.Logger;

final class VideoErrorListener implements n.a_2 {
    final VideoLoadListener listener;

    VideoErrorListener(VideoLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(s error) {
        // The error is logged even when there is no listener to pass it to.
        Logger.info("lmvadgver", "video feed onErrorResponse : ", error);
        if (listener != null) {
            listener.onError(error);
        }
    }
}
