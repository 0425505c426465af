/*
 * A single click handler shared by all five tool rows; it compares the clicked view by identity
 * against the tool box's row fields and calls the matching toggle or share method, and it ignores
 * any other view.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.view.View;

class ToolClickListener implements View.OnClickListener {
    final LiveToolBox toolBox;

    ToolClickListener(LiveToolBox liveToolBox) {
        this.toolBox = liveToolBox;
    }

    @Override
    public void onClick(View view) {
        if (view == toolBox.liveInfoItem) {
            toolBox.toggleLiveInfo();
        } else if (view == toolBox.audioItem) {
            toolBox.toggleAudio();
        } else if (view == toolBox.brushItem) {
            toolBox.toggleBrush();
        } else if (view == toolBox.shareItem) {
            toolBox.share();
        } else if (view == toolBox.cameraItem) {
            toolBox.toggleCamera();
        }
    }
}
