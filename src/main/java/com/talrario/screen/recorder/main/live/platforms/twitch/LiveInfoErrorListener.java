/*
 * Handles a failed live-information update. It logs the error under the twiapi tag, then gives it
 * to a fresh TwitchErrorHandler built from the owner's error handler and the constant 3; a new
 * handler is made for every error.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchErrorHandler;
import com.talrario.screen.recorder.utils.Logger;

class LiveInfoErrorListener implements Response.ErrorListener {
    final TwitchApi owner;

    LiveInfoErrorListener(TwitchApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("twiapi", "updateLiveInformation error = " + error.toString());

        TwitchErrorHandler handler = new TwitchErrorHandler(owner.errorHandler, 3);
        handler.handleError(error);
    }
}
