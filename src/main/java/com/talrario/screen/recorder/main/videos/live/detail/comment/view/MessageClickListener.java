/*
 * Callback invoked with the chat message whose row was tapped.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;

public interface MessageClickListener {
    void onMessageClicked(ChatMessage chatMessage);
}
