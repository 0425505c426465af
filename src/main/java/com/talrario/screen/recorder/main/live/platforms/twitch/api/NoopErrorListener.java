package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import com.android.a.s;

/**
 * Discards every error, for callers that need no error handling.
 */
public class NoopErrorListener implements ErrorListener {

    @Override
    public void onError(int errorType, int requestCode, s error) {
        // no-op
    }
}
