/*
 * Handles a failed game search. It logs the error under the twiapi tag, then passes it to a new
 * TwitchErrorHandler built from the owner's error handler and the constant 6.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchErrorHandler;
import com.talrario.screen.recorder.utils.Logger;

class GameSearchErrorListener implements Response.ErrorListener {
    final TwitchApi owner;

    GameSearchErrorListener(TwitchApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("twiapi", "searchGame error = " + error.toString());

        TwitchErrorHandler handler = new TwitchErrorHandler(owner.errorHandler, 6);
        handler.handleError(error);
    }
}
