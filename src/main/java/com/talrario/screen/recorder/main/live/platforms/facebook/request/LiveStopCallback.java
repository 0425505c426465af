/*
 * Graph request callback that logs "Live stopped" only when a response arrives without an error; a
 * null or failed response does nothing.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.talrario.screen.recorder.utils.Logger;

class LiveStopCallback implements GraphRequest.Callback {
    final FacebookLiveStarter owner;
    LiveStopCallback(FacebookLiveStarter starter) {
        owner = starter;
    }
    @Override
    public void onCompleted(GraphResponse response) {
        if (response != null && response.getError() == null) {
            Logger.info("Fblrequest", "Live stopped");
        }
    }
}
