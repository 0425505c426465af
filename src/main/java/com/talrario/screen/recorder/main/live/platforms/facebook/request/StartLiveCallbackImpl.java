/*
 * Bridges the live video id request back to its FacebookLiveStarter. Readiness resumes the start,
 * and error codes are translated into calls on the starter's StreamListener.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import com.talrario.screen.recorder.main.live.common.analytics.controller.StreamListener;
import com.talrario.screen.recorder.utils.Logger;

class StartLiveCallbackImpl implements StartLiveCallback {
    final FacebookLiveStarter owner;

    StartLiveCallbackImpl(FacebookLiveStarter facebookShareStarter) {
        this.owner = facebookShareStarter;
    }

    @Override
    public void onReady() {
        this.owner.startManagedLive(this.owner.liveInfo);
    }

    @Override
    public void onRequestError(int error, Exception e) {
        Logger.info("Fblrequest", "startLive: onRequestError \uff1d " + error);
        StreamListener callback = this.owner.listener;
        if (callback == null) {
            return;
        }
        // Each code maps to one listener call: 34 finishes, 33 starts, and 35, 36 and 38 report
        // errors 1, 3 and 16. Only 37 passes the exception on, as error 2. Any other code produces
        // no call.
        if (error == 34) {
            callback.onFinish();
        } else if (error == 33) {
            callback.onStart();
        } else if (error == 35) {
            callback.onError(1, null);
        } else if (error == 37) {
            callback.onError(2, e);
        } else if (error == 36) {
            callback.onError(3, null);
        } else if (error == 38) {
            callback.onError(16, null);
        }
    }
}
