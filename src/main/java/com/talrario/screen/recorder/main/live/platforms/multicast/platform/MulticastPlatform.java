/*
 * Adapts multicast to the LivePlatform interface. init opens the multicast live setup screen,
 * connect sends a quit broadcast tagged "multicast", and startStream, stop and release do nothing.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.platform;

import android.content.Context;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LivePlatform;
import com.talrario.screen.recorder.main.live.platforms.multicast.activity.MulticastCreateLiveActivity;

public class MulticastPlatform implements LivePlatform {

    @Override
    public void init(Context context) {
        // Setup is left entirely to the launched activity, and this class keeps no state of its
        // own.
        MulticastCreateLiveActivity.launch(context);
    }

    @Override
    public void startStream(Context context, String streamUrl, String eventType, int denyCode, int eventStatus) {

    }

    @Override
    public void connect() {
        BaseReceiverActivity.sendQuitBroadcast("multicast");
    }

    @Override
    public void stop() {

    }

    @Override
    public void release(Context context) {

    }

}
