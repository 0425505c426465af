/*
 * Receives the chat-messages JSON, logs it, parses it with TwitchJsonParser and hands the
 * resulting list to the owner's current TwitchListener.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchJsonParser;
import com.talrario.screen.recorder.main.live.platforms.twitch.chat.ChatMessage;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

import org.json.JSONObject;

class ChatMessagesListener implements Response.Listener<JSONObject> {
    final TwitchApi owner;

    ChatMessagesListener(TwitchApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject object) {
        Logger.info("twiapi", "obtainChatMessages = " + object);

        List<ChatMessage> msgs = TwitchJsonParser.parseChatMessages(object);
        // A null parse result or a missing listener drops the response silently. The listener is
        // read when the response arrives, not when the request was sent.
        if (msgs != null) {
            if (owner.listener != null) {
                owner.listener.onChatMessagesLoaded(msgs);
            }
        }
    }
}
