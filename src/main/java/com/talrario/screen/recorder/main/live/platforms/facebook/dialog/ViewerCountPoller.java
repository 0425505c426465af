/*
 * Polls the Facebook live video's viewer count at an interval set in preferences and reports the
 * count when it changes. The singleton binds at construction to the stream manager's live info
 * when that is a FacebookLiveInfo. fetchData stores the polled count on the live info, and
 * processData posts it only when it differs from the last reported count. release resets both
 * counts and drops the singleton, so the next getInstance builds a new poller with the current
 * live info and interval.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.platform.poll.PollTask;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookApi;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookPrefs;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class ViewerCountPoller extends PollTask {
    /**
     * Created lazily under the class lock and cleared by release.
     */
    private static ViewerCountPoller instance;

    /**
     * -1 means no count yet; because lastViewCount starts at -1, the first fetched count, even 0,
     * differs and is reported.
     */
    protected int lastViewCount = -1;
    protected int viewCount = -1;

    private FacebookLiveInfo viewerSource;
    private FacebookApi helper = new FacebookApi();

    public static ViewerCountPoller getInstance() {
        synchronized (ViewerCountPoller.class) {
            if (instance == null) {
                instance = new ViewerCountPoller();
            }
            return instance;
        }
    }

    public ViewerCountPoller() {
        StreamConfig source = LiveStreamManager.getInstance(
                RecorderApplication.getAppContext()).getLiveInfo();
        if (source instanceof FacebookLiveInfo) {
            viewerSource = (FacebookLiveInfo) source;
        }

        // For example, a stored value of 10 gives an interval of 10000 ms.
        long interval = FacebookPrefs.getInstance().getCheckInterval();
        Logger.info("blpr", "Facebook viewer poll interval:" + interval + "s.");
        // The preference is in seconds, the poll interval in milliseconds
        this.interval = interval * 1000L;
    }

    @Override
    protected void fetchData() {
        Logger.info("blpr", "mCurViewCount: " + viewCount);
        // The polled count is written to the live info through setTargetBitrate and read back, so
        // viewCount holds whatever the live info has afterwards.
        int count = helper.pollViewerCount(viewerSource.getLiveVideoId());
        viewerSource.setTargetBitrate(count);
        viewCount = viewerSource.getTargetBitrate();
    }

    @Override
    protected void processData() {
        // An unchanged count posts nothing; e.g. polls of 5, 5 and 7 post 5 and then 7.
        if (lastViewCount != viewCount) {
            lastViewCount = viewCount;
            notifyViewCount(lastViewCount);
        }
    }

    private void notifyViewCount(int viewCount) {
        // TaskRunner.post receives a DelayedPositionRunnable that carries this poller and the
        // count.
        TaskRunner.post(new DelayedPositionRunnable(this, viewCount));
    }

    @Override
    public void release() {
        lastViewCount = -1;
        viewCount = -1;
        // instance is cleared under the same class lock that getInstance uses.
        synchronized (ViewerCountPoller.class) {
            instance = null;
        }
    }
}
