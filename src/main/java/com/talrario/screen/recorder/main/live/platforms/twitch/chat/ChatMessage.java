/*
 * Holds one chat message: sender's display name, text and timestamp.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.chat;

public class ChatMessage {
    public String displayName;
    public String message;
    public long time;
}
