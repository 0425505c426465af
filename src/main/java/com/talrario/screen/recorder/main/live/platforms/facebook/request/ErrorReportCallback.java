/*
 * Turns the outcomes reported by FbErrorHandler into calls on the listener of the
 * FacebookLiveStarter reached through owner.owner. A timeout gives onError(3, null), an exception
 * gives onError(2, e), and an expired token gives onStart(). The listener is checked for null at
 * each call.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbLiveCallbackAdapter;

class ErrorReportCallback extends FbLiveCallbackAdapter {
    final RequestCompletionCallback owner;

    ErrorReportCallback(RequestCompletionCallback c) {
        owner = c;
    }

    @Override
    public void onTimeout() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onError(3, null);
        }
    }

    @Override
    public void onTokenExpired() {
        if (owner.owner.listener != null) {
            owner.owner.listener.onStart();
        }
    }

    @Override
    public void onException(Exception e) {
        if (owner.owner.listener != null) {
            owner.owner.listener.onError(2, e);
        }
    }
}
