/*
 * Routes request errors to the owner's TwitchListener and does nothing when none is set.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.NoopErrorListener;

class ForwardingRequestListener extends NoopErrorListener {
    final TwitchApi owner;

    ForwardingRequestListener(TwitchApi owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int subKey, int msType, VolleyError error) {
        if (owner.listener != null) {
            // The two ints arrive as (subKey, msType) and are swapped to match the (msType,
            // subKey) order of TwitchListener.onError.
            owner.listener.onError(msType, subKey, error);
        }
    }
}
