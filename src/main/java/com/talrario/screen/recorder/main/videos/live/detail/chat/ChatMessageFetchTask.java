/*
 * Polls a live chat page by page as a DelayedMessageTask that keeps the page token between runs.
 * process requests a page using the stored token. On a usable result it either flushes pending
 * messages, or stores the next token, adjusts the delay, removes messages that match sentMessages,
 * appends the rest to pendingMessages and dispatches them.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

import com.talrario.screen.recorder.utils.DelayedMessageTask;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

class ChatMessageFetchTask extends DelayedMessageTask
{
    final LiveChatPresenter presenter;
    /**
     * Starts empty for the first request and is replaced by nextPageToken after each processed
     * page.
     */
    private String pageToken;
    final long minIntervalMs;

    ChatMessageFetchTask(LiveChatPresenter livechatpresenter, int what, int delayMillis, long minInterval)
    {
        super(what, delayMillis);
        pageToken = "";
        presenter = livechatpresenter;
        minIntervalMs = minInterval;
    }

    @Override
    public boolean process(Object obj)
    {
        Logger.info("LiveChatPresenter", "start request chat message");
        ChatPageResult result = presenter.requestChatPage(presenter.liveChatId, pageToken);
        if (result != null && presenter.sentMessages != null)
        {
            // finished is set to the inverse of chatDisabled. When finished ends up true, the
            // page's messages are skipped and flushPending runs instead.
            presenter.finished = !result.chatDisabled;
            if (presenter.finished)
            {
                presenter.flushPending();
            } else
            {
                // The delay is the larger of the configured minimum and the server's poll
                // interval, cast to int; for example, a 3000 ms minimum and a 1500 ms server
                // interval give 3000 ms.
                setDelayMillis((int)Math.max(minIntervalMs, result.pollIntervalMs));
                pageToken = result.nextPageToken;
                List<ChatMessage> messages = result.messages;
                synchronized (presenter.sentMessages)
                {
                    presenter.removeMatchedMessages(messages, presenter.sentMessages);
                }
                if (presenter.pendingMessages != null)
                {
                    synchronized (presenter.pendingMessages)
                    {
                        presenter.pendingMessages.addAll(messages);
                        presenter.trimMessages(presenter.pendingMessages);
                    }
                    presenter.dispatchMessages(messages);
                }
            }
        }
        // process returns false on every path.
        return false;
    }
}
