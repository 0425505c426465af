/*
 * Receives a numeric error type, the caller's request code and the failing Volley error.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import com.android.volley.VolleyError;

public interface ErrorListener {
    void onError(int errorType, int requestCode, VolleyError error);
}
