package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.videos.live.data.DonateInfo;

/**
 * Outcome of a donate-info request: either the loaded info or the error.
 */
public interface DonateInfoListener {
    void onDonateInfoLoaded(DonateInfo donateInfo);
    void onDonateInfoFailed(VolleyError error);
}
