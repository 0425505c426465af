/*
 * Lists the callbacks through which Twitch request results are reported. User info, chat messages
 * and game lists arrive as objects; ingest URL and live-info updates arrive as bare signals;
 * failures arrive through onError with two int codes and the VolleyError.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.platforms.twitch.chat.ChatMessage;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.KeyValue;
import com.talrario.screen.recorder.main.live.platforms.twitch.user.UserInfo;

import java.util.List;

public interface TwitchListener {
    void onIngestUrlLoaded();
    void onViewerCount(int count);
    void onError(int msType, int subKey, VolleyError error);

    void onUserInfoLoaded(UserInfo user);
    void onChatMessagesLoaded(List<ChatMessage> msgs);
    void onLiveInfoUpdated();

    void onGamesLoaded(List<KeyValue> games);
}
