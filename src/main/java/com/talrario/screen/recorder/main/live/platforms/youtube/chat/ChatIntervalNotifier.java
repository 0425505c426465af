/*
 * Runnable posted by YoutubeChatPoller that passes the latest running chat message count, held in
 * the field interval, to the poller's data listener through onMessageCount.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.chat;

class ChatIntervalNotifier implements Runnable {

    final YoutubeChatPoller owner;
    final int interval;

    ChatIntervalNotifier(YoutubeChatPoller owner, int interval) {
        this.owner = owner;
        this.interval = interval;
    }

    @Override
    public void run() {
        if (owner.data != null) {
            ( owner.data).onMessageCount(interval);
        }
    }
}
