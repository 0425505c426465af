/*
 * Opens the reward info display for the portrait viewer position, starting from the stored primary
 * portrait position.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.graphics.PointF;
import android.view.View;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.LiveRewardInfoDisplayActivity;

class VerticalLayoutClickListener implements View.OnClickListener {
    final ScreenDisplaySettingsActivity activity;

    VerticalLayoutClickListener(ScreenDisplaySettingsActivity params) {
        this.activity = params;
    }

    @Override
    public void onClick(View view) {
        PointF _pos = LiveToolSettings.getPrimaryPortraitPosition();
        // The click is reported before launching; the call passes 1002 and false where the
        // horizontal listener passes 1001 and true.
        LiveEventReporter.reportViewerPositionClick("vertical");
        LiveRewardInfoDisplayActivity.launch(this.activity, 1002, false, true, _pos, 2, "viewer_position_");
        return;
    }
}
