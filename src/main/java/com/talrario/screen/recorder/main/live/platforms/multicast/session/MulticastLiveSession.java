/*
 * Drives a multicast broadcast by passing every lifecycle call to a FacebookLiveStarter created
 * from the same live info. The listener given to setListener is wrapped in a ForwardingCallback,
 * which reads this session's urlBuilder and config fields when the stream stops. So the forwarding
 * URL is built only if a listener was set before stopping, and not after clearListener.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.session;

import android.content.Context;

import com.talrario.screen.recorder.main.live.common.analytics.controller.BaseController;
import com.talrario.screen.recorder.main.live.common.analytics.controller.StreamListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveInfo;
import com.talrario.screen.recorder.main.live.platforms.facebook.request.FacebookLiveStarter;

/**
 * Multicast live session built on top of the Facebook live flow.
 */
public class MulticastLiveSession extends BaseController {
    /**
     * Package-private, like config, because ForwardingCallback reads both directly.
     */
    MulticastUrlBuilder urlBuilder;
    private FacebookLiveStarter facebookSession;
    FacebookLiveInfo config;

    public MulticastLiveSession(Context context, MulticastUrlBuilder b, FacebookLiveInfo config) {
        super(context);

        facebookSession = new FacebookLiveStarter(context, config);
        urlBuilder = b;

        this.config = config;
    }

    @Override
    public void setListener(StreamListener listener) {
        facebookSession.setListener(new ForwardingCallback(this, listener));
    }

    @Override
    public void onStart() {
        facebookSession.onStart();
    }

    @Override
    public void onStop() {
        facebookSession.onStop();
    }

    @Override
    public void onFinish() {
        facebookSession.onFinish();
    }

    @Override
    public void clearListener() {
        facebookSession.clearListener();
    }
}
