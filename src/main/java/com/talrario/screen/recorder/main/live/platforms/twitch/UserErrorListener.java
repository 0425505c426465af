/*
 * Handles a failed user-info request. It logs the error under twiapi, then passes it to a new
 * TwitchErrorHandler built from the owner's error handler and the constant 1.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchErrorHandler;
import com.talrario.screen.recorder.utils.Logger;

class UserErrorListener implements Response.ErrorListener {
    final TwitchApi owner;

    UserErrorListener(TwitchApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("twiapi", "obtain user error = " + error.toString());

        TwitchErrorHandler handler = new TwitchErrorHandler(owner.errorHandler, 1);
        handler.handleError(error);
    }
}
