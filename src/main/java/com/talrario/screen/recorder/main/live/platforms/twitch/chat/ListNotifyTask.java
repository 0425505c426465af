/*
 * Runnable that delivers a list to the manager's data listener through onMessages, and does
 * nothing when data is null.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.chat;

import java.util.List;

class ListNotifyTask implements Runnable {
    final List items;
    final TwitchChatManager owner;

    ListNotifyTask(TwitchChatManager owner, List message) {
        this.owner = owner;
        items = message;
    }

    @Override
    public void run() {
        if (owner.data != null) {
            owner.data.onMessages(items);
        }
    }
}
