/*
 * Singleton poll task that asks Twitch for the current live stream's viewer counts. Each fetch
 * cancels earlier requests under its tag and issues a new one. Results reach a callback that is
 * attached on state change and detached on stop, and index updates are posted to the task runner
 * for the poll task's data listener. The Twitch settings and the interval are read once, when the
 * instance is built.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.search;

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

public class ViewerPollManager extends PollTask
{

    /**
     * Cleared by release, so the next getInstance builds a new manager that rereads the stream
     * config and the interval.
     */
    private static ViewerPollManager instance;
    private TwitchApi statusManager;
    /**
     * Both indices start at -1 and return to -1 on release.
     */
    protected int selectedIndex;
    protected int notifiedIndex;
    TwitchListener viewerCountCallback;
    TwitchSettings platform;

    private ViewerPollManager()
    {
        selectedIndex = -1;
        notifiedIndex = -1;
        viewerCountCallback = new ViewerCountCallback(this);
        StreamConfig streamconfig = LiveStreamManager.getInstance(context).getLiveInfo();
        statusManager = new TwitchApi("twilistatusinfomanager");
        TwitchSettings twitchsettings;
        long l;
        if(streamconfig instanceof TwitchSettings)
            twitchsettings = (TwitchSettings)streamconfig;
        else
            twitchsettings = null;
        // Null when the current stream config is not a Twitch one, and it is still passed to each
        // fetch.
        platform = twitchsettings;
        // A configured value of 30 gives an interval of 30000 ms.
        l = TwitchLiveSettings.getInstance().getCheckInterval();
        Logger.info("twilistatusinfomanager", (new StringBuilder()).append("Twitch viewer poll interval:").append(l).append("s.").toString());
        // the configured interval is in seconds
        interval = l * 1000L;
    }

    public static ViewerPollManager getInstance()
    {
        synchronized(ViewerPollManager.class)
        {
            if(instance == null)
                instance = new ViewerPollManager();
            return instance;
        }
    }

    @Override
    protected void fetchData()
    {
        // Drops requests still pending from the previous round before asking again.
        TwitchRequests.cancelRequests("twilistatusinfomanager");
        statusManager.obtainViewerCounts(platform);
    }

    @Override
    protected void onStateChanged(boolean flag)
    {
        statusManager.setListener(viewerCountCallback);
    }

    @Override
    protected void onStop()
    {
        // With the listener cleared, the API object has no callback to report to after stop.
        statusManager.setListener(null);
    }

    @Override
    protected void processData()
    {
        Logger.info("twilistatusinfomanager", "notifyResult");
    }

    @Override
    public void release()
    {
        selectedIndex = -1;
        notifiedIndex = -1;
        synchronized(ViewerPollManager.class)
        {
            instance = null;
        }
    }

    void notifyIndex(int i)
    {
        // Posted rather than called directly, so the listener is notified from the task runner
        // instead of the caller's thread.
        TaskRunner.post(new IndexNotifier(this, i));
    }
}
