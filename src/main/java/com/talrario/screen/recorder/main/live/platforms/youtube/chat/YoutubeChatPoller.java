/*
 * Polls a YouTube live chat on a repeating schedule and forwards new messages and a running
 * message count to a ChatListener. In each round, fetchData gets one page using the stored page
 * token, advances the token, adjusts the poll delay and adds the page's message count to a running
 * total. processData then drops incomplete messages, posts the rest as ChannelInfo entries and,
 * only when the total has changed, stores it on the live settings and posts the count. One shared
 * instance lives until release clears it along with the counters and the token.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.chat;

import android.text.TextUtils;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChatListener;
import com.talrario.screen.recorder.main.live.common.platform.poll.PollTask;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.LiveChatPage;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.JsonErrorWrapper;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.exception.YoutubeException;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeLiveSettings;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class YoutubeChatPoller extends PollTask<ChatListener> {

    /**
     * Shared instance, read and written only under the class lock in getInstance and release.
     */
    private static YoutubeChatPoller instance;
    private YouTubeLiveSettings platform;
    /**
     * Running message total that was last delivered; -1 means nothing has been counted since
     * construction or release.
     */
    protected int previousCount = -1;
    /**
     * Total worked out by the latest fetchData, which processData compares with previousCount.
     */
    protected int currentCount = -1;
    /**
     * Token from the last successful page, sent with the next fetch; null asks for the first page.
     */
    private String nextPageToken;
    private List<LiveChatMessage> chatMessages;
    private long pollIntervalSeconds;

    public YoutubeChatPoller() {
        StreamConfig video = LiveStreamManager.getInstance(RecorderApplication.getAppContext())
                .getLiveInfo();
        if (video instanceof YouTubeLiveSettings) {
            platform = (YouTubeLiveSettings) video;
        }
        pollIntervalSeconds = LiveSettings.getInstance().getLiveCheckInterval();
        Logger.info("blpr", "YouTube chat poll interval:" + pollIntervalSeconds + "s.");
        // The setting is in seconds and is turned into milliseconds here, so a setting of 5 gives
        // an interval of 5000. From this line on, pollIntervalSeconds holds milliseconds and
        // serves as the minimum delay in fetchData.
        pollIntervalSeconds = pollIntervalSeconds * 1000;
        interval = pollIntervalSeconds;
    }

    public static YoutubeChatPoller getInstance() {
        synchronized (YoutubeChatPoller.class) {
            if (instance == null) {
                instance = new YoutubeChatPoller();
            }
            return instance;
        }
    }

    @Override
    protected void fetchData() {
        Logger.info("blpr", "POLL CHAT......");
        String chatId = platform.getChatId();
        if (chatId == null) {
            Logger.info("blpr", "Failed to poll chat,chat id is null.");
            return;
        }
        // 业务返回的消息
        LiveChatPage chatPage = fetchChat(chatId, nextPageToken);
        // Starts from the total already delivered, with -1 treated as 0, so the total keeps
        // growing across rounds. For example, a prior total of 7 plus a 3-message page gives 10,
        // and a failed fetch leaves the prior total, or 0 on the first round.
        currentCount = previousCount == -1 ? 0 : previousCount;
        if (chatPage == null) {
            chatPage = new LiveChatPage();
            // Clearing the list keeps processData from reposting the previous page's messages
            // after a failed fetch.
            chatMessages = null;
        } else {
            // interval在调用完列表接口后返回时间
            long targetInterval = Math.max(chatPage.pollingIntervalMillis, pollIntervalSeconds);
            interval = targetInterval;
            chatMessages = chatPage.messages;
            if (chatMessages != null) {
                // This count includes messages that removeInvalidMessages drops later.
                currentCount += chatMessages.size();
            }
            nextPageToken = chatPage.nextPageToken;
        }
    }

    @Override
    protected void processData() {
        // Filtering has to come first, because notifyMessages reads author details and snippet
        // without null checks. The list is changed in place, so the return value is not needed.
        removeInvalidMessages(chatMessages);
        // A batch is posted every round; it is an empty list when there were no valid messages or
        // the fetch failed.
        notifyMessages(chatMessages);
        // Counts are sent only when they change. The first fetch that gets past the chat id check
        // always counts as a change, because previousCount starts at -1 and currentCount is then
        // at least 0.
        if (previousCount != currentCount) {
            previousCount = currentCount;
            platform.setFps(previousCount);
            notifyInterval(previousCount);
        }
    }

    /**
     * Bad entries are gathered in a separate list and removed afterwards, since removing them
     * inside the for-each loop would throw ConcurrentModificationException. An entry is bad when
     * it, its author details or its snippet is null, or when its display message or author name is
     * empty. A null list is returned as it is.
     */
    private List<LiveChatMessage> removeInvalidMessages(List<LiveChatMessage> messages) {
        // 过滤无效消息
        List<LiveChatMessage> invalidMsgs = null;
        if (null != messages) {
            for (LiveChatMessage msg : messages) {
                if (null == msg || null == msg.getAuthorDetails()
                        || null == msg.getSnippet()
                        || TextUtils.isEmpty(msg.getSnippet().getDisplayMessage())
                        || TextUtils.isEmpty(msg.getAuthorDetails().getDisplayName())) {
                    if (invalidMsgs == null) {
                        invalidMsgs = new ArrayList<>();
                    }
                    invalidMsgs.add(msg);
                }
            }
        }
        if (invalidMsgs != null) {
            messages.removeAll(invalidMsgs);
        }
        return messages;
    }

    private void notifyMessages(List<LiveChatMessage> messages) {
        // Each ChannelInfo takes the author name as title and the message text as url, which is
        // the form onMessages receives.
        List<ChannelInfo> infos = new ArrayList<>();
        if (null != messages) {
            for (LiveChatMessage msg : messages) {
                ChannelInfo info = new ChannelInfo();
                info.title = msg.getAuthorDetails().getDisplayName();
                info.url = msg.getSnippet().getDisplayMessage();
                infos.add(info);
            }
        }
        TaskRunner.post(new ChatMessagesNotifier(this, infos));
    }

    private void notifyInterval(int messageCount) {
        TaskRunner.post(new ChatIntervalNotifier(this, messageCount));
    }

    /**
     * Returns null when YouTubeApi2 is unavailable or the call throws. Any exception is reported
     * and not rethrown, so a failed round only skips new messages.
     */
    private LiveChatPage fetchChat(String id, String page) {
        LiveChatPage chatPage = null;
        try {
            if (YouTubeApi2.isAvailable()) {
                chatPage = YouTubeApi2.getLiveChatMessages(id, page);
            }
        } catch (Exception e) {
            reportError(e);
        }
        return chatPage;
    }

    @Override
    public void start(ChatListener listener) {
        super.start(listener);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void release() {
        // Resets the counting state and clears the shared instance, so the next getInstance builds
        // a new poller that reads the live settings and the interval again.
        super.release();
        previousCount = -1;
        currentCount = -1;
        nextPageToken = null;
        synchronized (YoutubeChatPoller.class) {
            instance = null;
        }
    }

    /**
     * Builds a detail string from the error code, plus an underscore and the message when the
     * message is not blank. A Google JSON error with code 403 and message quota gives 403_quota;
     * any other exception gives -1 with a null reason.
     */
    private void reportError(Exception e) {
        int errorCode = -1;
        String errorMsg = null;
        String errorReason = null;

        if (e instanceof GoogleJsonResponseException) {
            JsonErrorWrapper wrapper = new JsonErrorWrapper((GoogleJsonResponseException) e);
            errorCode = wrapper.getCode();
            errorMsg = wrapper.getMessage();
            errorReason = wrapper.getReason();
        }

        String detailMsg = String.valueOf(errorCode);
        if (null != errorMsg && errorMsg.trim().length() > 0) {
            detailMsg += "_" + errorMsg;
        }

        LiveEventReporter.reportErrorWithDetail("YouTube",
                detailMsg, new YoutubeException(errorReason, e));
    }
}
