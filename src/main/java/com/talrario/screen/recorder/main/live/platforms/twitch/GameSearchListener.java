/*
 * Parses a game search response into key-value pairs with TwitchJsonParser and delivers them to
 * the owner's listener as it stands when the response arrives.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.Response;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchJsonParser;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

import org.json.JSONObject;

class GameSearchListener implements Response.Listener<JSONObject> {
    final TwitchApi owner;

    GameSearchListener(TwitchApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject object) {
        Logger.info("twiapi", "searchGame = " + object);

        List<KeyValue> games = TwitchJsonParser.parseGames(object);
        // A null parse result is logged, but a null listener drops the parsed games without any
        // trace.
        if (games != null) {
            if (owner.listener != null) {
                owner.listener.onGamesLoaded(games);
            }
        } else {
            Logger.info("twiapi", "searchGame response is null");
        }
    }
}
