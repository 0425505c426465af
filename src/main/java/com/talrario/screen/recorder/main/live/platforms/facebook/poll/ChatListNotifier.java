/*
 * Delivers one batch of polled chat items to the poller's listener. ChatPoller posts it to the
 * main thread, and poller.data is read only when it runs, so a listener cleared in the meantime
 * gets nothing.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.poll;

import com.talrario.screen.recorder.main.live.common.platform.poll.ChatListener;

import java.util.List;

class ChatListNotifier implements Runnable {
    final ChatPoller poller;
    final List chats;

    ChatListNotifier(ChatPoller poller, List chats) {
        this.poller = poller;
        this.chats = chats;
    }

    @Override
    public void run() {
        if (poller.data != null) ((ChatListener) poller.data).onMessages(chats);
    }
}
