package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.main.share.ShareCallback;

/**
 * Share callback for the live tools dialog. Both outcomes are ignored.
 */
class LiveToolsShareCallback implements ShareCallback {
    final LiveToolsDialog dialog;

    LiveToolsShareCallback(LiveToolsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShared(String targetApp, String result) {

    }

    @Override
    public void onCancel() {

    }


}
