/*
 * Treats the home key on the YouTube login screen as a user cancel. It logs the press and reports
 * error code 1009 "UserCancel" through the host's error handler. It always returns true.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.utils.BooleanCallback;
import com.talrario.screen.recorder.utils.Logger;

class HomeKeyCancelListener implements BooleanCallback {
    final YoutubeLoginActivity2 host;

    HomeKeyCancelListener(YoutubeLoginActivity2 host) {
        this.host = host;
    }

    @Override
    public boolean handle() {
        Logger.info("ytbwla", "home key clicked");
        host.handleError(1009, "UserCancel", true);
        return true;
    }
}
