package com.talrario.screen.recorder.main.videos.live.detail.chat;

import java.util.LinkedList;
import java.util.List;

public interface ChatListener {

    /**
     * Called when the owner has disabled the chat.
     */
    void onChatDisabled();

    void onError(String error);

    void onLoadStart();

    /**
     * synced is passed while the presenter holds its lock. added holds only the latest page.
     */
    void onMessagesUpdated(LinkedList<ChatMessage> synced, List<ChatMessage> added);

    /**
     * Called after a message was sent successfully.
     */
    void onMessageSent(String msg);

    void onLoadEnd();

}
