/*
 * Polls the current Facebook live video's chat page by page and passes each page, plus a running
 * message total, to the listener on the main thread. One shared instance is made by getInstance
 * and cleared by release, and it reads the live info and the poll interval once, when built.
 * fetchData reads a page at the saved cursor and sets chatList and pendingTotal. processData then
 * filters chatList and posts it, and it stores and posts the total only when pendingTotal differs
 * from chatTotal. release resets the counters and cursor and drops the instance, so the next
 * getInstance builds a new poller that starts from the first page.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.poll;

import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screen.recorder.main.live.common.platform.poll.PollTask;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookApi;
import com.talrario.screen.recorder.main.live.platforms.facebook.LiveStatusInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ChatPoller extends PollTask {
    private static ChatPoller instance;

    // Keep data polled from server
    private List<ChannelInfo> chatList;
    /**
     * Total of chat items counted so far; it stays -1 until the first processData that sees a
     * total.
     */
    protected int chatTotal = -1;
    /**
     * Total worked out by the latest fetchData, which processData then compares with chatTotal; it
     * is -1 until the first fetch.
     */
    protected int pendingTotal = -1;
    /**
     * Position for the next page, taken from the last page's message field; null asks for the
     * start.
     */
    private String pageCursor;

    // for the live info
    private FacebookLiveInfo chatService;
    // for facebook api call.
    private FacebookApi api = new FacebookApi();

    private ChatPoller() {
        StreamConfig streamConfig =
                LiveStreamManager.getInstance(RecorderApplication.getAppContext()).getLiveInfo();
        if (streamConfig instanceof FacebookLiveInfo) {
            chatService = (FacebookLiveInfo) streamConfig;
        }

        long interval = FacebookPrefs.getInstance().getCheckInterval();
        Logger.info("blpr", "Facebook chat poll interval:" + interval + "s.");
        // The stored interval is multiplied by 1000, so a 5 second setting becomes 5000.
        super.interval = interval * 1000;
    }

    public static ChatPoller getInstance() {
        // Created and returned under the class lock, which release() also takes to clear it.
        synchronized (ChatPoller.class) {
            if (instance == null) {
                instance = new ChatPoller();
            }
            return instance;
        }
    }

    @Override
    protected void fetchData() {
        Logger.info("blpr", "POLL CHAT......");

        LiveStatusInfo chatInfo = fetchChatPage(pageCursor);

        // The new total starts from the previous one, or from 0 before anything was counted. For
        // example, chatTotal 3 and a page of 2 items give pendingTotal 5, while a failed fetch
        // leaves pendingTotal equal to chatTotal, so no total is posted.
        pendingTotal = 0;
        if (chatTotal != -1) {
            pendingTotal = chatTotal;
        }
        if (chatInfo == null) {
            // An empty info gives the cursor step below an object to read; chatList is cleared so
            // the previous page is not delivered again.
            chatInfo = new LiveStatusInfo();
            chatList = null;
        } else {
            chatList = chatInfo.items;
            if (chatList != null) {
                // Items are counted here, before removeInvalid runs, so entries dropped later
                // still add to the total.
                pendingTotal += chatList.size();
            }
        }

        // Remember the cursor for the next poll
        if (!TextUtils.isEmpty(chatInfo.message)) {
            // An empty message keeps the old cursor, so the next poll asks for the same position
            // again.
            pageCursor = chatInfo.message;
        }
    }

    private LiveStatusInfo fetchChatPage(String url) {
        // Passes the live video id from the live info found at construction, together with the
        // saved cursor, which is null on the first poll.
        return api.pollChatMessageList(chatService.getLiveVideoId(), url);
    }

    @Override
    protected void processData() {
        // Filtering happens in place before posting, so the listener never receives null entries
        // or items with an empty title or url. A null chatList is passed on as null.
        removeInvalid(chatList);
        notifyListeners(chatList);

        // Only a changed total is stored and posted. On the first processed poll chatTotal is -1
        // and pendingTotal is at least 0, so a total, even 0, is posted then.
        if (chatTotal != pendingTotal) {
            chatTotal = pendingTotal;
            chatService.setFps(chatTotal);
            Logger.info("blpr", "mChatTotal = " + chatTotal);
            notifyTotal(chatTotal);
        }
    }

    /**
     * Bad entries are gathered first and removed with one removeAll after the loop, because
     * removing inside a for-each loop would throw ConcurrentModificationException. The list passed
     * in is changed in place and also returned.
     */
    private List<ChannelInfo> removeInvalid(List<ChannelInfo> chatList) {
        List<ChannelInfo> toRemove = null;
        if (chatList != null) {
            for (ChannelInfo info : chatList) {
                if (info == null || TextUtils.isEmpty(info.title) || TextUtils.isEmpty(info.url)) {
                    if (toRemove == null) toRemove = new ArrayList<>();
                    toRemove.add(info);
                }
            }
        }
        if (toRemove != null) chatList.removeAll(toRemove);
        return chatList;
    }

    private void notifyListeners(List<ChannelInfo> data) {
        TaskRunner.runOnMainThread(new ChatListNotifier(this, data));
    }

    private void notifyTotal(int count) {
        TaskRunner.runOnMainThread(new PollCountNotifier(this, count));
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void release() {
        super.release();
        // Counters go back to -1 and the cursor to null, as in a new poller, before the shared
        // instance is dropped under the same class lock that getInstance takes.
        chatTotal = -1;
        pendingTotal = -1;
        pageCursor = null;

        synchronized (ChatPoller.class) {
            instance = null;
        }
    }
}
