/*
 * Polls one video's status through YouTubeApi on a DelayedTaskScheduler. start lazily builds the
 * scheduler and a StatusCheckTask and schedules the task. Each run fetches video info and hands a
 * count string and the live flag to the listener through TaskRunner. pause cancels the task but
 * keeps both objects for a later start, while stop quits the scheduler and drops both, so the next
 * start rebuilds them.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.utils.DelayedMessageTask;
import com.talrario.screen.recorder.utils.DelayedTaskScheduler;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class LiveStatusChecker {

    private String videoId;

    private DelayedTaskScheduler scheduler;

    private DelayedMessageTask timeoutTask;

    LiveStatusListener listener;

    public LiveStatusChecker(String liveId) {
        videoId = liveId;
    }

    final boolean checkLiveStatus() {
        com.talrario.screen.recorder.main.videos.live.data.LiveVideoInfo info = YouTubeApi.getVideoInfo(videoId);
        boolean retry = false;
        if (info == null) {
            Logger.error("LiveStatusChecker", "video info is null");
        } else {
            java.math.BigInteger subscriberCount = info.viewCount;
            // A null view count is reported as "0", so a count of 1234 becomes "1234".
            String subscriber = subscriberCount == null ? Integer.toString(0) : subscriberCount.toString();
            Integer like = info.concurrentCount;
            String likeCount = like == null ? Integer.toString(0) : like.toString();
            Integer concurrentCount = info.concurrentCount;
            boolean live = concurrentCount != 0;
            if (listener != null) {
                // The listener is not called directly: a StatusNotifier carrying both strings is
                // posted through TaskRunner, and nothing is posted when no listener is set.
                TaskRunner.post(new StatusNotifier(this, live, likeCount, subscriber));
            }
            // Returns true only when info was fetched and the stream is not live; a null info
            // returns false.
            retry = !live;
        }
        return retry;
    }

    public void start() {
        if (scheduler == null) {
            scheduler = new DelayedTaskScheduler();
        }
        if (timeoutTask == null) {
            // The setting is cast to int before being multiplied by 1000, so a setting of 10 gives
            // a delay of 10000.
            int interval = (int) LiveSettings.getInstance().getOnlineVideoPollInterval() * 1000;
            timeoutTask = new StatusCheckTask(this, interval, 21556);
        }
        scheduler.schedule(timeoutTask, false, false);
    }

    public void pause() {
        if (scheduler != null) {
            scheduler.cancel(timeoutTask, false);
        }
    }

    public void stop() {
        if (scheduler != null) {
            scheduler.remove(timeoutTask);
            scheduler.quit();
            // Both references are cleared so the next start creates a new scheduler and task.
            scheduler = null;
            timeoutTask = null;
        }
    }

    public void setListener(LiveStatusListener liveStatusListener) {
        listener = liveStatusListener;
    }
}
