package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.utils.BooleanCallback;
import com.talrario.screen.recorder.utils.Logger;

class HomeKeyFinishListener implements BooleanCallback {
    final YoutubeAuthorizationActivity host;

    HomeKeyFinishListener(YoutubeAuthorizationActivity host) {
        this.host = host;
    }

    /**
     * The home key leaves the authorization screen; onDestroy then clears the pending request.
     */
    @Override
    public boolean handle() {
        Logger.info("YoutubeAuthorizationActivity", "home key clicked");
        host.finish();
        return true;
    }
}
