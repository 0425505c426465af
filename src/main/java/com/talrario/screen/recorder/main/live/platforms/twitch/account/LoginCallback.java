/*
 * Passes the login activity's results back to TwitchLogin. Completion reports a login success
 * event and runs the post-login setup, and every progress call, whatever its status, goes to the
 * failure path.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.account;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;

class LoginCallback implements LoadListener {

    final TwitchLogin owner;

    LoginCallback(TwitchLogin inst) {
        this.owner = inst;
    }

    @Override
    public void onComplete() {
        LiveEventReporter.reportLiveLoginSuccess("Twitch");
        owner.onLoginSuccess();
    }

    @Override
    public void onProgress(int status) {
        owner.onLoginFailed(status);
    }
}
