/*
 * Receives the outcome of the tool box's share action; shared and cancelled outcomes are both
 * accepted with no further action.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.main.share.ShareListener;

class ShareResultListener implements ShareListener {
    final LiveToolBox toolBox;

    ShareResultListener (LiveToolBox liveToolBox) {
        this.toolBox = liveToolBox;
    }

    @Override
    public void onShared(String result, String packageName) {

    }

    @Override
    public void onCancel() {

    }
}
