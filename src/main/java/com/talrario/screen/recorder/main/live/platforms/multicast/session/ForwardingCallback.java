/*
 * Wraps a caller's StreamListener so that the Facebook starter's events reach it unchanged. On
 * stop it adds one step: after forwarding, it has the session's URL builder build the multicast
 * stream URL from the session's live info.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.session;

import com.talrario.screen.recorder.main.live.common.analytics.controller.StreamListener;

class ForwardingCallback implements StreamListener {
    final StreamListener delegate;
    final MulticastLiveSession outer;

    ForwardingCallback(MulticastLiveSession session, StreamListener listener) {
        this.outer = session;
        this.delegate = listener;
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onStop() {
        // The caller is notified first, so the URL is built only after its onStop returns; an
        // exception thrown there would skip the build.
        delegate.onStop();

        // Once the Facebook live is ready, build the multicast forwarding URL
        outer.urlBuilder.prepareUrl(outer.config);
    }

    @Override
    public void onError(int errorCode, Throwable t) {
        delegate.onError(errorCode, t);
    }

    @Override
    public void onFinish() {
        delegate.onFinish();
    }
}
