/*
 * Handles a failed chat-messages request. It logs the error under the twiapi tag, then passes it
 * to a fresh TwitchErrorHandler built from the owner's error handler and the constant 5.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchErrorHandler;
import com.talrario.screen.recorder.utils.Logger;

class ChatMessagesErrorListener implements Response.ErrorListener {
    final TwitchApi owner;

    ChatMessagesErrorListener(TwitchApi owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.info("twiapi", "obtainChatMessages error = " + error.toString());

        TwitchErrorHandler handler = new TwitchErrorHandler(owner.errorHandler, 5);
        handler.handleError(error);
    }
}
