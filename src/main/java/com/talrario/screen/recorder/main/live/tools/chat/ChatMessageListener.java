package com.talrario.screen.recorder.main.live.tools.chat;

/**
 * Hears every message ChatServiceManager receives in its room.
 */
public interface ChatMessageListener {
    void onMessage(ChatMessage msg);
}
