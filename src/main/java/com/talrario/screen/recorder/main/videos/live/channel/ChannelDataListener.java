/*
 * Callback contract for loading a list of live videos: onSuccess receives the loaded page, and
 * onError receives the Volley error.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo2;

import java.util.List;

public interface ChannelDataListener {

    void onSuccess(List<LiveVideoInfo2> videos);

    void onError(VolleyError error);
}
