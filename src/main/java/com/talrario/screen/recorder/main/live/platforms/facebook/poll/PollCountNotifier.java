/*
 * Posts a changed chat total to the poller's listener on the main thread, passing the same count
 * to both onMessageCount and onErrorCode. poller.data is read when the task runs, and nothing is
 * sent if it is null.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.poll;

import com.talrario.screen.recorder.main.live.common.platform.poll.ChatListener;

class PollCountNotifier implements Runnable {
    final ChatPoller poller;
    final int count;

    PollCountNotifier(ChatPoller poller, int count) {
        this.poller = poller;
        this.count = count;
    }

    @Override
    public void run() {
        if (poller.data != null) {
            ((ChatListener) poller.data).onMessageCount(count);
            ((ChatListener) poller.data).onErrorCode(count);
        }
    }
}
