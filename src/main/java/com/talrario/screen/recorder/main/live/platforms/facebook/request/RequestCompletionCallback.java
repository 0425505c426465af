/*
 * Handles the finished Graph request of a FacebookLiveStarter. It first drops the starter's stored
 * request, then reports a null response as onError(1, null) and hands a request error to
 * FbErrorHandler with an ErrorReportCallback. On success it calls onStop and schedules a
 * StartLiveHandler.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import android.os.Looper;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.main.live.common.analytics.controller.StreamListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FbErrorHandler;

class RequestCompletionCallback implements GraphRequest.Callback {
    final FacebookLiveStarter owner;

    RequestCompletionCallback(FacebookLiveStarter starter) {
        owner = starter;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Cleared first, so the starter no longer sees a pending request whatever the outcome.
        owner.liveRequest = null;
        // The listener is read once, so every check below sees the same value even if the
        // starter's field changes.
        StreamListener l = owner.listener;
        if (response == null) {
            if (l != null) {
                l.onError(1, null);
            }
        } else {
            FacebookRequestError error = response.getError();
            if (error != null) {
                if (l != null) {
                    // Errors go to the handler only when a listener exists; without one the error
                    // is dropped.
                    new FbErrorHandler(error).handleError(
                            new ErrorReportCallback(this));
                }
            } else {
                if (l != null) {
                    l.onStop();
                }
                // Run the next step on the main thread after 30 seconds
                owner.handler = new StartLiveHandler(this, Looper.getMainLooper());
                // This is scheduled even when there is no listener, and the handler is stored on
                // the starter.
                owner.handler.sendEmptyMessageDelayed(0, 30000);
            }
        }
    }
}
