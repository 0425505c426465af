/*
 * Opens the reward info display for the landscape viewer position, starting from the stored
 * primary landscape position.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.graphics.PointF;
import android.view.View;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.LiveRewardInfoDisplayActivity;

class HorizontalLayoutClickListener implements View.OnClickListener {
    final ScreenDisplaySettingsActivity activity;

    HorizontalLayoutClickListener(ScreenDisplaySettingsActivity params) {
        this.activity = params;
    }

    @Override
    public void onClick(View view) {
        PointF _pos = LiveToolSettings.getPrimaryLandscapePosition();
        // The click is reported before launching; the call passes 1001 and true where the vertical
        // listener passes 1002 and false.
        LiveEventReporter.reportViewerPositionClick("horizontal");
        LiveRewardInfoDisplayActivity.launch(activity, 1001, true, true, _pos, 2, "viewer_position_");
        return;
    }
}
