/*
 * ShareListener holding a LiveToolsDialog whose onShared and onCancel callbacks both do nothing,
 * so share results and cancellations have no effect here.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.main.share.ShareListener;

class LiveToolsShareCallback implements ShareListener {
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
