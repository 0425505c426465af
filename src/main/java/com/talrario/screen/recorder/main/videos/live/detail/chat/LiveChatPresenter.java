/*
 * Polls a live chat for messages through a reusable scheduled task, sends the user's own messages
 * through the signed-in YouTube account, and keeps local pending and sent lists that fetched pages
 * can be compared against. start() requires a chat id and schedules the task on a scheduler that
 * it creates on first use; pause() stops the task, and release() shuts the scheduler down and
 * clears the listener. Sending checks login first, then loads channel info, queues the message
 * locally, starts a background task and dispatches the message. requestChatPage turns one API page
 * into ChatMessage objects plus the next page token and poll interval. Within this class,
 * pendingMessages and sentMessages are changed only while holding a lock on that list.
 */
package com.talrario.screen.recorder.main.videos.live.detail.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.youtube.model.LiveChatMessage;
import com.google.api.services.youtube.model.LiveChatMessageListResponse;
import com.google.common.collect.Lists;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.JsonErrorWrapper;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.auth.YouTubeAccountManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.LiveStreamInfo;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeChannelLoader;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.DelayedMessageTask;
import com.talrario.screen.recorder.utils.DelayedTaskScheduler;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LiveChatPresenter {
    /**
     * Cap for a local list: trimMessages drops entries from the front until at most this many
     * remain, so a list of 1503 loses its first 3.
     */
    private static final int MAX_LOCAL_MESSAGE_SIZE = 1500;
    private static final String TAG = "LiveChatPresenter";

    /**
     * Local messages without a server id that retryMessage has set aside instead of polling them;
     * guarded by a lock on this list.
     */
    private final LinkedList<ChatMessage> retryMessages = new LinkedList<>();
    /**
     * start() schedules the task only while this is false; pause() resets it.
     */
    private boolean running = false;
    /**
     * Cleared after the first page request outcome, so page-load success or failure analytics are
     * logged for that first outcome and not for later ones.
     */
    private volatile boolean firstResponse = true;

    /**
     * Messages this client has sent, capped at MAX_LOCAL_MESSAGE_SIZE; entries are removed when
     * sending finishes or when a retry claims them.
     */
    final LinkedList<ChatMessage> pendingMessages = new LinkedList<>();
    /**
     * Local copies of sent messages, which removeMatchedMessages can pair with duplicates in a
     * fetched list.
     */
    final LinkedList<ChatMessage> sentMessages = new LinkedList<>();
    String liveChatId = null;

    /**
     * Created by start() and set to null by release(), so calling start() after release() builds a
     * new scheduler.
     */
    private DelayedTaskScheduler poller;

    /**
     * Built once in the constructor and reused by every start() and pause().
     */
    private DelayedMessageTask pollingTask;
    boolean finished;

    ChatListener listener;

    public LiveChatPresenter() {
        // The poll interval setting is in seconds and is multiplied as a long, so a setting of 5
        // gives 5000 ms.
        long defaultDelayInMS = LiveSettings.getInstance().getOnlineChatPollInterval() * 1000l;
        Log.d(TAG, "LiveChatManager: " + defaultDelayInMS);
        pollingTask = new ChatMessageFetchTask(this, (int) defaultDelayInMS, 565, defaultDelayInMS);
    }

    public void setLiveChatId(String liveChatId) {
        Logger.info(TAG, "the live chat id = " + liveChatId);
        this.liveChatId = liveChatId;
    }

    public void setListener(ChatListener listener) {
        this.listener = listener;
    }

    /**
     * Starts a new thread on each call; retryMessage uses this for messages that already have a
     * server id.
     */
    private void startPollingThread(String messageId) {
        new UnsubscribeThread(this, messageId).start();
    }

    /**
     * 从 result 和 sentMessages 中找到相似的消息并删除
     */
    void removeMatchedMessages(List<ChatMessage> result, List<ChatMessage> sentMessages) {
        // Matches are collected during the loops and removed afterwards, so neither list changes
        // while it is being iterated. A fetched message pairs with the first sent entry it
        // duplicates, and sent entries stay available during the loop. For example, fetched [A,
        // A2] against sent [S], where both duplicate S, removes both A and A2.
        LinkedList<ChatMessage> toRemove = new LinkedList<>();
        LinkedList<ChatMessage> sentToRemove = new LinkedList<>();

        for (ChatMessage message : result) {
            for (ChatMessage sent : sentMessages) {
                if (message.isDuplicateOf(sent)) {
                    toRemove.add(message);
                    sentToRemove.add(sent);
                    break;
                }
            }
        }
        // removeAll drops every element equal to any collected entry.
        result.removeAll(toRemove);
        sentMessages.removeAll(sentToRemove);
    }

    /**
     * 裁剪消息，超出上限时删除最早的消息
     */
    void trimMessages(List<ChatMessage> messages) {
        // This is zero or negative when the list is under the cap, so the loop does nothing;
        // removing index 0 discards the earliest-added entries first.
        int size = messages.size() - MAX_LOCAL_MESSAGE_SIZE;
        for (int i = 0; i < size; i++) {
            messages.remove(0);
        }
    }


    public void start() {
        // A null or empty id throws IllegalStateException before any scheduler is created.
        if (TextUtils.isEmpty(liveChatId)) {
            throw new IllegalStateException("Please call setLiveChatId(String id) before start()");
        }

        if (poller == null) {
            poller = new DelayedTaskScheduler();
        }
        if (!running) {
            poller.schedule(pollingTask, false, false);
        }
    }

    final void flushPending() {
        List<ChatMessage> current;
        current = Lists.newArrayList();

        dispatchMessages(current);
    }

    void dispatchMessages(final List<ChatMessage> messages) {
        // The listener is reached through a ChatListUpdateTask run by TaskRunner.executeAsync, not
        // called directly.
        TaskRunner.executeAsync(new ChatListUpdateTask(this, messages));
    }

    public void pause() {
        // Does nothing before the first start() or after release().
        if (poller != null) {
            poller.stop(pollingTask, false);
            running = false;
        }
    }

    public void release() {
        listener = null;
        if (poller != null) {
            // Nulling the field after shutdown lets a later start() create a fresh scheduler.
            poller.shutdown();
            poller = null;
        }
    }

    void sendMessageInBackground(String clientKey, String content) {
        // Channel info is loaded first; SubscribeCheckCallback receives it along with the key and
        // content.
        YouTubeChannelLoader.requestChannelInfo(new SubscribeCheckCallback(this, clientKey, content));
    }

    public void sendMessage(Context context, String clientKey, String content) {
        if (YouTubeAccountManager.getInstance(context).isLoggedIn()) {
            sendMessageInBackground(clientKey, content);
        } else {
            // Stays null when the context is not an Activity; login is still called with the
            // callback that carries the key and content.
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }

            YouTubeAccountManager.getInstance(context).setCallback(new LoginRetryCallback(this, clientKey, content)).login(activity);
        }
    }

    /**
     * Adds the message to pendingMessages before the background send starts, so the completion
     * path in onSendFinished can find and remove it.
     */
    void sendWithAccount(LiveStreamInfo liveStream, String content, String clientKey) {
        String authorChannelId = liveStream.getStreamKey();
        String authorChannelTitle = liveStream.getUrl();

        // A null id marks a message the server has not assigned an id to; retryMessage parks such
        // messages in retryMessages instead of polling.
        final ChatMessage message = new ChatMessage(null, authorChannelTitle, authorChannelId, content, SendType.CLIENT_SEND);
        synchronized (pendingMessages) {
            pendingMessages.add(message);
            // Trimmed under the same lock as the add, so the list never stays above the cap.
            trimMessages(pendingMessages);
        }
        reportSendResult(message, clientKey);

        synchronized (sentMessages) {
            sentMessages.add(message);
        }
        dispatchMessages(Lists.newArrayList(new ChatMessage[]{message}));
    }

    void reportSendResult(final ChatMessage message, String clientKey) {
        TaskRunner.execute(new MessageRefreshTask(this, message, clientKey));
    }

    /**
     * Drops the message from both local lists, dispatches again, then passes the hint to
     * ChatErrorTask.
     */
    void onSendFinished(final ChatMessage message, String hint) {
        synchronized (pendingMessages) {
            pendingMessages.remove(message);
        }
        synchronized (sentMessages) {
            sentMessages.remove(message);
        }

        flushPending();
        final String error = hint;

        TaskRunner.executeAsync(new ChatErrorTask(this, error));
    }

    /**
     * Returns null when the response is null or on any failure other than disabled chat; disabled
     * chat gives ChatPageResult(this, false), and a successful fetch gives a result with messages,
     * token and interval.
     */
    ChatPageResult requestChatPage(String liveChatId, String pageToken) {
        Logger.info("LiveChatPresenter", String.format("request chat(%s) message pageToken(%s)", liveChatId, pageToken));
        LiveChatMessageListResponse response;
        try {
            response = YouTubeApi.getLiveChatMessages(liveChatId, pageToken);
            if (response == null) {
                return null;
            }
        } catch (Exception e) {
            if (e instanceof GoogleJsonResponseException) {
                JsonErrorWrapper errorWrapper = new JsonErrorWrapper((GoogleJsonResponseException) e);
                // An HTTP 403 with reason liveChatDisabled means chat is turned off for the
                // stream; it returns a result instead of null and is not sent to
                // AnalyticsReporter.
                if (errorWrapper.getCode() == 403 && TextUtils.equals(errorWrapper.getReason(), "liveChatDisabled")) {
                    if (firstResponse) {
                        LiveAnalytics.logPageLoadFail("owner disable");

                        firstResponse = false;
                    }
                    return new ChatPageResult(this, false);
                }
            }
            AnalyticsReporter.getInstance().reportThrowable(e);
            if (firstResponse) {
                LiveAnalytics.logPageLoadFail(e.getMessage());

                firstResponse = false;
            }
            return null;
        }
        ChatPageResult result = new ChatPageResult(this, true);

        List<LiveChatMessage> chatMessages = response.getItems();
        List<ChatMessage> messages;
        // Null items become an empty list, so a successful result never carries null messages.
        if (chatMessages == null) {
            messages = new ArrayList<>();
        } else {
            messages = new ArrayList<>(chatMessages.size());
            for (LiveChatMessage message : chatMessages) {
                ChatMessage chatMessage = new ChatMessage(message.getId(),
                        message.getAuthorDetails().getChannelId(),
                        message.getAuthorDetails().getDisplayName(),
                        message.getSnippet().getDisplayMessage(),
                        SendType.NORMAL);
                messages.add(chatMessage);
            }
        }
        result.messages = messages;
        result.nextPageToken = response.getNextPageToken();
        // A missing polling interval becomes 0.
        result.pollIntervalMs = response.getPollingIntervalMillis() == null ? 0 : response.getPollingIntervalMillis().longValue();

        if (firstResponse) {
            LiveAnalytics.logPageLoadSuccess();

            firstResponse = false;
        }
        return result;
    }

    /**
     * If no local pending copy exists, reports failure. Otherwise removes the copy and refreshes;
     * a copy with an empty id goes to retryMessages and success is reported, and a copy with an id
     * starts a thread for that id.
     */
    public void retryMessage(ChatMessage message) {
        final ChatMessage localMessage = findPending(message);
        if (localMessage == null) {
            notifyLoadFinished(false);
        } else {
            synchronized (pendingMessages) {
                pendingMessages.remove(localMessage);
            }
            flushPending();

            if (TextUtils.isEmpty(localMessage.id)) {
                synchronized (retryMessages) {
                    retryMessages.add(localMessage);
                }
                notifyLoadFinished(true);
            } else {
                startPollingThread(localMessage.id);
            }
        }
    }

    void notifyLoadFinished(boolean success) {
        // The outcome reaches the listener through ChatStateNotifier on TaskRunner's async path.
        TaskRunner.executeAsync(new ChatStateNotifier(this, success));

    }

    /**
     * Returns the first pending entry, in list order, that equals or duplicates the message; the
     * lock is held for the whole scan.
     */
    private ChatMessage findPending(ChatMessage message) {
        synchronized (pendingMessages) {
            for (ChatMessage m : pendingMessages) {
                if (m.equals(message) || m.isDuplicateOf(message)) {
                    return m;
                }
            }
            return null;
        }

    }

}
