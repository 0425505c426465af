package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.a.n;
import com.android.a.s;

// Forwards request errors to a ChannelDataListener
final class ChannelErrorAdapter implements n.a_2 {

    final ChannelDataListener callback;

    ChannelErrorAdapter(ChannelDataListener callback) {
        this.callback = callback;
    }

    /**
     * When no callback was given, the error is ignored.
     */
    @Override
    public void a(s error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

}
