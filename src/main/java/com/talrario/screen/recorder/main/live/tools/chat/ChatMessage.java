package com.talrario.screen.recorder.main.live.tools.chat;

import org.json.JSONObject;

/**
 * One message from the live tools chat room: its domain, such as "donation", tells the listeners
 * what the message payload holds.
 */
public class ChatMessage {
    private String domain;
    private String message;

    public ChatMessage(String domain, String message) {
        this.domain = domain;
        this.message = message;
    }

    /**
     * Reads {"domain": ..., "message": ...}; a missing field gives an empty string.
     */
    static ChatMessage fromJson(JSONObject json) {
        return new ChatMessage(json.optString("domain"), json.optString("message"));
    }

    public String getDomain() {
        return domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ChatMessage{domain='" + domain + "', message='" + message + "'}";
    }
}
