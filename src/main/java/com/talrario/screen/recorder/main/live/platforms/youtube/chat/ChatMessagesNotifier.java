/*
 * Runnable posted by YoutubeChatPoller that delivers one batch of converted chat entries to the
 * poller's data listener, and does nothing if that listener is null when it runs.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.chat;

import java.util.List;

class ChatMessagesNotifier implements Runnable {

    final YoutubeChatPoller owner;
    final List messages;

    ChatMessagesNotifier(YoutubeChatPoller owner, List messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void run() {
        if (owner.data != null) {
            ( owner.data).onMessages(messages);
        }
    }
}
