/*
 * StreamConfig for Twitch that adds the access token, user id, stream key, channel id and channel
 * URL, and derives request credentials from the token.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.request;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;

public class TwitchSettings extends StreamConfig {
    private String channelId;


    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String token) {
        accessToken = token;
    }

    public String getAuthorizationHeader() {
        // Prefixes the token with the OAuth scheme, e.g. token abc gives "OAuth abc".
        return "OAuth " + accessToken;
    }

    public String getClientId() {
        return "YOUR_TWITCH_CLIENT_ID";
    }

    public boolean hasAccessToken() {
        // False for both null and empty tokens.
        return !TextUtils.isEmpty(accessToken);
    }

    private String userId;

    public void setUserId(String id) {
        userId = id;
    }

    public String getUserId() {
        return userId;
    }

    private String streamKey;

    public String getStreamKey() {
        return streamKey;
    }

    public void setStreamKey(String key) {
        streamKey = key;
    }


    public String getChannelId() {
        return channelId;
    }

    private String channelUrl;

    public void setChannelUrl(String url) {
        channelUrl = url;
    }

}
