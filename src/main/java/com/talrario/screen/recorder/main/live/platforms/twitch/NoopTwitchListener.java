/*
 * Implements every TwitchListener callback with an empty body, so a subclass can override just the
 * events it needs. A plain instance ignores all events.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.chat.ChatMessage;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.UserInfo;

import java.util.List;

/**
 * Noop implementation.
 */
public class NoopTwitchListener implements TwitchListener {
    @Override
    public void onUserInfoLoaded(UserInfo user) {

    }

    @Override
    public void onIngestUrlLoaded() {

    }

    @Override
    public void onLiveInfoUpdated() {

    }

    @Override
    public void onViewerCount(int count) {

    }

    @Override
    public void onChatMessagesLoaded(List<ChatMessage> msgs) {

    }

    @Override
    public void onGamesLoaded(List<KeyValue> games) {

    }

    /**
     * Errors are swallowed as well: nothing is logged or rethrown.
     */
    @Override
    public void onError(int msType, int subKey, VolleyError error) {

    }
}
