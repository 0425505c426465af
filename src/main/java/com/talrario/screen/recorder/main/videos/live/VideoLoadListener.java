/*
 * Callback for video loads: onSuccess receives the parsed list of videos, and onError receives the
 * Volley failure.
 */
package com.talrario.screen.recorder.main.videos.live;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;

import java.util.List;

public interface VideoLoadListener {
    public void onSuccess(List<LiveVideoInfo2> response);
    public void onError(VolleyError error);
}
