/*
 * Runnable that hands one int to the manager's data listener, passing it to both onMessageCount
 * and onErrorCode; does nothing when data is null.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.chat;

class IntNotifyTask implements Runnable {
    final int value;
    final TwitchChatManager owner;

    IntNotifyTask(TwitchChatManager owner, int message) {
        this.owner = owner;
        value = message;
    }

    @Override
    public void run() {
        if (owner.data != null) {
            owner.data.onMessageCount(value);
            owner.data.onErrorCode(value);
        }
    }
}
