/*
 * Callback that receives the chat message a user picked an action for in CommentView.
 */
package com.talrario.screen.recorder.main.videos.live.detail.comment.view;

import com.talrario.screen.recorder.main.videos.live.detail.chat.ChatMessage;

public interface MessageActionListener {
    public void onMessageAction(ChatMessage message);
}
