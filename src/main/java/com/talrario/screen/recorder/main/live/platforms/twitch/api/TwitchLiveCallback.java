/*
 * Binds the LivePlatform hooks to Twitch screens and reporting. init opens the create-live
 * activity, and startStream reports the finished session's link, visitors and comments, then shows
 * a short toast. connect broadcasts a quit signal tagged "twitch", and release and stop show and
 * dismiss the tools dialog.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import android.content.Context;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.LivePlatform;
import com.talrario.screen.recorder.main.live.platforms.twitch.activity.TwitchCreateLiveActivity;
import com.talrario.screen.recorder.main.live.platforms.twitch.search.TwitchToolBox;
import com.talrario.screen.recorder.ui.ToastUtils;

public class TwitchLiveCallback implements LivePlatform {

    @Override
    public void init(Context context) {
        TwitchCreateLiveActivity.start(context);
    }

    @Override
    public void startStream(Context context, String liveUrl, String serverUrl, int duration, int noticed) {
        LiveEventReporter.reportLiveFinish("Twitch");
        LiveEventReporter.reportLiveLink("Twitch", liveUrl);
        // duration is reported as the visitor figure and noticed as the comment figure.
        LiveEventReporter.reportLiveVisitors("Twitch", duration);
        LiveEventReporter.reportLiveComments("Twitch", noticed);
        ToastUtils.showShort("直播结束");
    }

    @Override
    public void connect() {
        BaseReceiverActivity.sendQuitBroadcast("twitch");
    }

    @Override
    public void release(Context context) {
        TwitchToolBox.show(context);
    }

    @Override
    public void stop() {
        TwitchToolBox.dismiss();
    }
}
