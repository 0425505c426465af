/*
 * One click listener shared by all five rows of the tools dialog; it finds the tapped row by
 * identity against the dialog's stored views and forwards to the matching action.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import android.view.View;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class ToolClickListener implements View.OnClickListener {
    final LiveToolsDialog tools;

    ToolClickListener(LiveToolsDialog toolsDialog) {
        this.tools = toolsDialog;
    }

    public void onClick(View v) {
        if (v == this.tools.liveInfoItem) {
            this.tools.clickLiveInfoSwitch();
        } else if (v == this.tools.audioItem) {
            this.tools.clickAudioSwitch();
        } else if (v == this.tools.brushItem) {
            this.tools.clickBrushSwitch();
        } else if (v == this.tools.shareItem) {
            // Share is the only row that reports from here, and the event is sent after share()
            // has dismissed the dialog, even when there was no link to share.
            this.tools.share();
            LiveEventReporter.reportShareLive("YouTube", "tool");
        } else if (v == this.tools.cameraItem) {
            this.tools.clickCameraSwitch();
        }
    }
}
