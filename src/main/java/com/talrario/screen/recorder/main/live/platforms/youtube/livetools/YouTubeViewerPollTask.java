/*
 * Singleton poll task that fetches the live viewer count through YouTubeApi2 and passes changes to
 * ViewerCountListeners. start() and stop() are reference-counted through startCount. With one
 * starter the interval follows staged windows measured from the first start, with two it uses the
 * fixed LiveSettings interval, and at zero polling stops. Each round, fetchData() may fill
 * currentResult, then processData() notifies on change and feeds elapsed time to ViewerCountStats.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.platform.poll.PollTask;
import com.talrario.screen.recorder.main.live.common.platform.poll.ViewerCountListener;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.JsonErrorWrapper;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.task.YouTubeLiveSettings;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.ArrayList;
import java.util.List;

public class YouTubeViewerPollTask extends PollTask {
    private static YouTubeViewerPollTask instance;
    /**
     * stop() does not remove listeners; release() clears them.
     */
    List<ViewerCountListener> listeners;
    /**
     * -1 differs from any fetched count, so the first result, even 0, is notified.
     */
    protected int notifiedResult = -1;
    protected int currentResult = -1;
    private YouTubeApi2 api = new YouTubeApi2();
    /**
     * Stays null when the live config at construction is not a YouTubeLiveSettings.
     */
    private YouTubeLiveSettings liveSettings;
    private int pollRound;
    /**
     * 0 means unset: getNextDelay then falls back to five minutes and processData skips the stats.
     */
    private long startTime;
    private int startCount;
    private int maxViewers;
    private int delayStage;

    public YouTubeViewerPollTask() {
        StreamConfig streamConfig = LiveStreamManager.getInstance(RecorderApplication.getAppContext()).getLiveInfo();
        if (streamConfig instanceof YouTubeLiveSettings) {
            liveSettings = (YouTubeLiveSettings) streamConfig;
        }
        listeners = new ArrayList<>();
    }

    /**
     * Creation and the return are synchronized, as is release() setting instance back to null.
     */
    public static YouTubeViewerPollTask getInstance() {
        synchronized (YouTubeViewerPollTask.class) {
            if (instance == null) {
                instance = new YouTubeViewerPollTask();
            }
            return instance;
        }
    }

    /**
     * true picks the staged delay, false the LiveSettings interval in seconds, e.g. 30 becomes
     * 30000 ms; either result is stored in interval.
     */
    private long updatePollDelay(boolean update) {
        Logger.info("blpr", "RSET POLL DELAY:" + update + " " + pollRound);
        if (update) {
            interval = getNextDelay();
        } else {
            long delay = LiveSettings.getInstance().getVideoInterval();
            Logger.info("blpr", "YouTube viewer poll interval:" + delay + "s.");
            interval = delay * 1000;
        }
        return interval;
    }

    @Override
    public void start(Object listener) {
        start((ViewerCountListener) listener);
    }

    /**
     * On the first start startTime is still 0 when the delay is computed, so the first poll is
     * five minutes out. A second start switches to the fixed interval and restarts; later starts
     * only add the listener.
     */
    public void start(ViewerCountListener listener) {
        Logger.info("blpr", "startPoll,START COUNT:" + startCount);
        listeners.add(listener);
        if (startCount == 0) {
            pollRound = 0;
            updatePollDelay(true);
            super.start(listener);
            startTime = SystemClock.elapsedRealtime();
        } else if (startCount == 1) {
            pollRound = 0;
            updatePollDelay(false);
            restart();
        }
        startCount++;
    }

    @Override
    public void stop() {
        Logger.info("blpr", "stopPoll,START COUNT:" + startCount);
        // Back at one starter the staged delay returns and polling restarts; at zero polling
        // stops.
        startCount--;
        if (startCount == 1) {
            pollRound = 0;
            updatePollDelay(true);
            restart();
        } else if (startCount == 0) {
            super.stop();
        }
    }

    private boolean isOneStarted() {
        return startCount == 1;
    }


    /**
     * Uses the same windows as ViewerCountStats but returns the time to the next boundary. At
     * stage 0 with 6 min elapsed, the window is [5,15) min, so the delay is 9 min; at 2 min it
     * waits 3 min. The stage advances in every branch, so the delay is always positive.
     */
    private long computeNextDelay(long duration) {
        //间隔信息：5分钟/10分钟/20分钟(35)/20分钟(55)/20分钟（75）/20分钟(95)后，每个20分钟再查询一次；
        Logger.info("blpr", "-------------" + delayStage + "------------------");
        Logger.info("blpr", "get delay:duration:" + duration);
        long from;
        long to;
        if (delayStage < 2) {
            from = (long) (5 * 60 * 1000L * (Math.pow(2, delayStage + 1) - 1));
            to = (long) (5 * 60 * 1000L * (Math.pow(2, delayStage + 2) - 1));
        } else {
            from = (35 + 20 * (delayStage - 2)) * 60 * 1000L;
            to = (35 + 20 * (delayStage - 1)) * 60 * 1000L;
        }
        long delay;
        if (duration >= from && duration < to) {
            delayStage++;
            delay = to - duration;
        } else if (duration < from) {
            delayStage++;
            delay = from - duration;
        } else {
            delayStage++;
            delay = computeNextDelay(duration);
        }
        return delay;
    }

    private long getNextDelay() {
        long startTime = this.startTime;
        if (startTime > 0L) {
            return computeNextDelay(SystemClock.elapsedRealtime() - startTime);
        }
        return 5 * 60 * 1000;
    }

    @Override
    protected void fetchData() {
        Logger.info("blpr", "poll data:" + isOneStarted() + " " + pollRound);

        // With a single starter, the first round after pollRound is reset fetches nothing; when
        // the API is unavailable, currentResult keeps its old value.
        if (!isOneStarted() || pollRound >= 1) {
            try {
                if (api.isAvailable()) {
                    currentResult = fetchViewerCount();
                }
            } catch (Exception e) {
                handleError(e);
            }
        }
        pollRound++;
        // In single-starter mode the interval is recomputed each round, so polls land on window
        // boundaries.
        if (isOneStarted()) {
            interval = getNextDelay();
        }
    }

    private int fetchViewerCount() {
        // An empty server value, or any error after it is reported, falls through to the log and a
        // result of 0.
        if (!TextUtils.isEmpty(liveSettings.getServer())) {
            try {
                int viewer = api.getViewCount(liveSettings.getServer());
                // maxViewers keeps the session peak; the count itself is stored as the target
                // bitrate and read back, which is the value ViewerCountStats samples.
                if (maxViewers < viewer) {
                    maxViewers = viewer;
                }
                liveSettings.setMaxViewers(maxViewers);
                liveSettings.setTargetBitrate(viewer);
                return liveSettings.getTargetBitrate();
            } catch (Exception e) {
                handleError(e);
            }
        }
        Logger.info("blpr", "live video id is null.");
        return 0;
    }

    @Override
    protected void processData() {
        Logger.info("blpr", "result:" + currentResult + " " + notifiedResult);
        // Listeners hear only changes, but the stats are fed every round once startTime is set.
        if (notifiedResult != currentResult) {
            notifiedResult = currentResult;
            notifyResult(notifiedResult);
        }
        long startTime = this.startTime;
        if (startTime > 0L)
            ViewerCountStats.onDuration(SystemClock.elapsedRealtime() - startTime);
    }

    private void notifyResult(int resultCode) {
        Logger.info("blpr", "notify result:" + resultCode);
        // Delivery goes through a ListenerNotifier posted to TaskRunner rather than happening
        // directly in the polling call.
        TaskRunner.post(new ListenerNotifier(this, resultCode));
    }

    @Override
    public void release() {
        super.release();
        notifiedResult = -1;
        currentResult = -1;
        pollRound = 0;
        startCount = 0;
        startTime = 0L;
        maxViewers = 0;
        delayStage = 0;
        listeners.clear();
        // The next getInstance() then builds a fresh task, which re-reads the live config.
        synchronized (YouTubeViewerPollTask.class) {
            instance = null;
        }
    }

    private void handleError(Exception e) {
        // Defaults to "-1"; a GoogleJsonResponseException supplies its code and message, joined as
        // code_message, or just the code when the message is blank.
        String cause = "-1";
        String message = null;
        if (e instanceof GoogleJsonResponseException) {
            JsonErrorWrapper wrapper = new JsonErrorWrapper((GoogleJsonResponseException) e);
            int code = wrapper.getCode();
            cause = String.valueOf(code);
            message = wrapper.getMessage();
        }
        String errorMsg;
        if (message != null && message.trim().length() > 0) {
            errorMsg = cause + "_" + message;
        } else {
            errorMsg = cause;
        }
        LiveEventReporter.reportErrorWithDetail("YouTube", errorMsg, e);
    }
}
