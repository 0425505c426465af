/*
 * Runs a live start on a background thread. It first checks authorization and then runs the
 * broadcast creation step, awaiting each as a pool task for at most 20 seconds, and then may send
 * tags. The listener hears back through a main-thread handler: onStart when not authorized, onStop
 * once creation completes, onFinish on cancellation, onError(3) on a timeout and onError(2) on a
 * task failure. The finished flag and the pendingTask future are shared under the lock on this, so
 * onFinish cancels the step being awaited and blocks any later ones.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.controller.BaseController;
import com.talrario.screen.recorder.main.live.platforms.youtube.BroadcastConfig;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.platforms.youtube.report.LiveSessionRequests;
import com.talrario.screen.recorder.main.live.platforms.youtube.report.LiveStopInfo;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class YoutubeLiveManager extends BaseController {

    /**
     * Used only to name the end-info threads, which get 0, 1, 2 and so on.
     */
    private volatile int threadCount = 0;
    YouTubeLiveSettings liveSettings;
    /**
     * Future of the step that startLive is waiting on; onFinish cancels it.
     */
    private Future<?> pendingTask;
    /**
     * Set by onFinish and cleared by onStart, guarded by this, so no new task is submitted after
     * onFinish.
     */
    private boolean finished;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public YoutubeLiveManager(Context mContext, YouTubeLiveSettings liveSettings) {
        super(mContext);
        this.liveSettings = liveSettings;
    }

    @Override
    public void onStart() {
        synchronized (this) {
            // Cleared before the thread starts, so a manager that was finished earlier can start
            // again.
            finished = false;
        }
        StartLiveThread startLiveThread = new StartLiveThread(this);
        startLiveThread.start();
    }


    /**
     * Submits the next step as pendingTask, unless onFinish has already run: then it throws
     * CancellationException, which ends the start as cancelled.
     */
    private synchronized void submitUnlessFinished(Callable<?> task) {
        if (finished) {
            throw new CancellationException();
        }
        // Assigned under the same lock as onFinish. A finish therefore either sees this future and
        // cancels it, or came first and makes this call throw.
        pendingTask = TaskExecutor.submit(task);
    }

    final void startLive() {
        try {
            submitUnlessFinished(new AuthCheckTask());
            if (!pendingTask.isCancelled()) {
                boolean hasAuth = (Boolean) pendingTask.get(20L, TimeUnit.SECONDS);
                if (!hasAuth) {
                    mainHandler.post(() -> {
                        if (listener != null) {
                            listener.onStart();
                        }
                    });
                } else {
                    submitUnlessFinished(new CreateLiveBroadcastTask(liveSettings));
                    if (!pendingTask.isCancelled()) {
                        // The result is discarded; only success, failure or timeout matters.
                        pendingTask.get(20L, TimeUnit.SECONDS);
                        mainHandler.post(() -> {
                            if (listener != null) {
                                listener.onStop();
                            }
                        });

                        // Runs on this background thread after onStop is posted, so the tag wait
                        // of up to 20 seconds comes after that callback.
                        addTags();
                    }
                }
            }
        } catch (CancellationException ce) {
            // Reached when onFinish came before a submit, or cancelled the future being awaited.
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onFinish();
                }
            });
        } catch (TimeoutException te) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onError(3, te);
                }
            });
        } catch (ExecutionException ee) {
            // The cause is what execute threw, and ApiTask.call has already reported it.
            mainHandler.post(() -> {
                Throwable cause = ee.getCause();
                if (listener != null) {
                    listener.onError(2, cause);
                }
            });
        } catch (InterruptedException e) {

        }
    }

    private void addTags() {
        // Tags are sent only when tokens are enabled in LiveSettings and the settings' server
        // value is neither null nor empty. That value is passed on as the tag.
        if (LiveSettings.getInstance().isTokenEnabled()) {
            Logger.info("LiveLife", "tags in video.");
            String tags = liveSettings.getServer();
            if (!TextUtils.isEmpty(tags)) {
                sendTags(tags);
            }
        }
    }

    /**
     * Blocks for up to 20 seconds and only logs the outcome, so a tag failure or timeout never
     * reaches the listener.
     */
    private void sendTags(final String token) {
        final Future future = TaskExecutor.submit(new AddTagsTask(token));
        try {
            Logger.info("LiveLife", "tagSuccess:" + ((Boolean) future.get(20L, TimeUnit.SECONDS)).booleanValue());
        } catch (Exception e) {
            Logger.info("LiveLife", "tag Failure", e);
        }
    }

    @Override
    public void onStop() {
        // Finishing first cancels any start step that is still pending.
        onFinish();
        SettingsSaveThread saveThread = new SettingsSaveThread(this);
        saveThread.start();

        submitEndInfo();
    }

    /**
     * Submits SaveChannelIdTask and blocks for up to 20 seconds. Failures and timeouts are
     * discarded, so the caller learns nothing of the outcome.
     */
    final void sendCommand(String commandString) {
        Future future = TaskExecutor.submit(new SaveChannelIdTask(commandString));
        try {
            future.get(20L, TimeUnit.SECONDS);
        } catch (Exception e) {
        }
    }


    private void submitEndInfo() {
        // End info is sent only for public settings, on a new thread so that the channel lookup
        // does not block onStop.
        if (liveSettings.isPublic()) {
            Thread thread = new Thread(() -> {
                YouTubeLiveSettings settings = liveSettings;

                LiveStopInfo liveStopInfo = new LiveStopInfo();
                liveStopInfo.videoId = settings.getServer();
                liveStopInfo.locale = RecorderApplication.getAppContext().getString(R.string.durec_current_language);
                liveStopInfo.viewCount = 0L;
                liveStopInfo.liveWatcher = settings.getMaxViewers();
                BroadcastConfig result = YouTubeApi.getChannelInfo(settings.getWatchUrl());

                // With a null result, nothing is sent to LiveSessionRequests.
                if (result != null) {
                    liveStopInfo.liveWatcher = settings.getMaxViewers();
                    liveStopInfo.subscribeCount = result.timestamp;
                    liveStopInfo.subscribeHide = result.enabled;

                    LiveSessionRequests.stopLive(liveStopInfo);
                }
            });
            thread.setName("submitLiveEndInfo - " + threadCount);
            thread.start();
            threadCount++;
        }
    }

    @Override
    public void clearListener() {
        super.clearListener();
        // Dropping the listener also ends any start in progress.
        onFinish();
    }

    @Override
    public void onFinish() {
        synchronized (this) {
            finished = true;
            if (pendingTask != null) {
                // A future that is already done is left alone; cancel(true) interrupts the pool
                // thread that is still running the step.
                if (!pendingTask.isDone()) {
                    pendingTask.cancel(true);
                }
            }
        }
    }
}
