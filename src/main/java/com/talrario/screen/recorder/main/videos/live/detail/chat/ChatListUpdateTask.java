/*
 * Runnable that reports a chat update to the presenter's listener. When presenter.finished is set
 * it calls onChatDisabled; otherwise it passes the full pendingMessages list along with the newly
 * added messages.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

class ChatListUpdateTask implements Runnable {

    final List added;
    final LiveChatPresenter presenter;

    ChatListUpdateTask(LiveChatPresenter livechatpresenter, List list) {
        presenter = livechatpresenter;
        added = list;
    }

    @Override
    public void run() {
        Logger.info("LiveChatPresenter", (new StringBuilder()).append("mIsOwnerDisableChat: ").append(presenter.finished).toString());
        if (presenter.finished) {
            if (presenter.listener != null) {
                presenter.listener.onChatDisabled();
            }
        } else {
            // Locks pendingMessages, the same monitor the fetch task holds while appending and
            // trimming, so the listener never sees the list part-way through an update.
            synchronized (presenter.pendingMessages) {
                if (presenter.listener != null) {
                    presenter.listener.onMessagesUpdated(presenter.pendingMessages, added);
                }
            }
        }
    }
}
