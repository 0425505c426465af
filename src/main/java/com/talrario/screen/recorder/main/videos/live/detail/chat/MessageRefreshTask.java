/*
 * Runnable that sends a chat message through YouTubeApi2 and matches the local copy to the
 * server's id. On success it calls onMessageSent, stores the returned id, copies it onto the
 * newest matching entry in pendingMessages and then calls flushPending. On a null reply or an
 * IOException it passes the message to onSendFinished and skips the flush.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

import com.google.api.services.youtube.model.LiveChatMessage;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.report.AnalyticsReporter;

import java.io.IOException;

class MessageRefreshTask
        implements Runnable {

    final ChatMessage message;
    final String source;
    final LiveChatPresenter presenter;

    MessageRefreshTask(LiveChatPresenter livechatpresenter, ChatMessage chatmessage, String source) {
        presenter = livechatpresenter;
        message = chatmessage;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            // The value passed to the API is message.clientKey.
            LiveChatMessage sentMessage = YouTubeApi2.sendChatMessage(presenter.liveChatId, message.clientKey);
            // A null response is reported the same way as an IOException: the message is dropped.
            if (sentMessage == null) {
                presenter.onSendFinished(message, source);
                return;
            }
            if (presenter.listener != null) {
                presenter.listener.onMessageSent(source);
            }
            message.id = sentMessage.getId();
            synchronized (presenter.pendingMessages) {
                // Scans from the end, so the most recent entry with equal content and clientKey
                // gets the id. The break stops after the first match, so older duplicates keep
                // their ids.
                for (int i = presenter.pendingMessages.size() - 1; i >= 0; i--) {
                    if (!presenter.pendingMessages.get(i).isDuplicateOf(message)) {
                        continue;
                    }
                    presenter.pendingMessages.get(i).id = message.id;
                    break;
                }

            }

        } catch (IOException ioexception) {
            presenter.onSendFinished(message, source);
            AnalyticsReporter.getInstance().reportThrowable(ioexception);
            return;
        }
        presenter.flushPending();
    }
}
