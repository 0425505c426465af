/*
 * Polls Twitch chat for the live stream as a process-wide singleton built on PollTask. Each
 * fetchData cancels requests still queued under its tag and asks TwitchApi for messages using the
 * TwitchSettings from the current live config. The reply reaches ChatPollCallback, which updates
 * lastUpdateTime and the totals held here, then calls notifyMessages and notifyTotal to post
 * results through TaskRunner. start resets the watermark and onStop detaches the callback. release
 * clears all counters and the singleton, so the next getInstance builds a fresh one.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.chat;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChannelInfo;
import com.talrario.screen.recorder.main.live.common.platform.poll.ChatListener;
import com.talrario.screen.recorder.main.live.common.platform.poll.PollTask;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchApi;
import com.talrario.screen.recorder.main.live.platforms.twitch.TwitchListener;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchRequests;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.List;

public class TwitchChatManager extends PollTask<ChatListener> {
    private static final String TAG = "twilichatmanager";
    private static volatile TwitchChatManager instance;

    /**
     * Null when the current live config is not a TwitchSettings.
     */
    TwitchSettings chatStore;
    private TwitchApi requestQueue;
    /**
     * Timestamp of the newest chat message seen; -1 means none yet, so the next reply only sets
     * it.
     */
    long lastUpdateTime;
    protected int chatTotal = -1;
    /**
     * Working total while one reply is handled; -1 until the first reply.
     */
    protected int newTotal = -1;

    TwitchListener pollCallback = new ChatPollCallback(this);

    private TwitchChatManager() {
        StreamConfig config = LiveStreamManager.getInstance(RecorderApplication.getAppContext()).getLiveInfo();
        requestQueue = new TwitchApi(TAG);
        chatStore = config instanceof TwitchSettings ? (TwitchSettings) config : null;
        // A value of 5 becomes a poll interval of 5000 ms below.
        long interval = TwitchLiveSettings.getInstance().getCheckInterval();
        Logger.info(TAG, "Twitch chat poll interval:" + interval + "s.");
        // interval is given in seconds
        this.interval = interval * 1000L;
    }

    public static TwitchChatManager getInstance() {
        synchronized (TwitchChatManager.class) {
            if (instance == null) {
                instance = new TwitchChatManager();
            }
            return instance;
        }
    }

    public void start(ChatListener callback) {
        super.start(callback);
        // Reset after super.start so the first reply is treated as the initial poll.
        lastUpdateTime = -1;
    }

    @Override
    protected void onStateChanged(boolean startOrStop) {
        // Attaches the callback on every state change, whether starting or stopping.
        requestQueue.setListener(pollCallback);
    }

    @Override
    protected void onStop() {
        requestQueue.setListener(null);
    }

    @Override
    protected void fetchData() {
        Logger.info(TAG, "POLL data......");
        TwitchRequests.cancelRequests(TAG);
        requestQueue.obtainChatMessages(chatStore);
    }

    @Override
    protected void processData() {
        Logger.info(TAG, "notifyResult");
    }

    void notifyMessages(List<ChannelInfo> page) {
        TaskRunner.post(new ListNotifyTask(this, page));
    }

    void notifyTotal(int result) {
        TaskRunner.post(new IntNotifyTask(this, result));
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void release() {
        super.release();
        chatTotal = -1;
        newTotal = -1;
        lastUpdateTime = -1;
        synchronized (TwitchChatManager.class) {
            instance = null;
        }
    }
}
