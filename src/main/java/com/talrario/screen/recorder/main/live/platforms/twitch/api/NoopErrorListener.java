/*
 * An ErrorListener that discards every error report it receives, whatever its type or request
 * code.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import com.android.volley.VolleyError;

public class NoopErrorListener implements ErrorListener {

    @Override
    public void onError(int errorType, int requestCode, VolleyError error) {
        // no-op
    }
}
