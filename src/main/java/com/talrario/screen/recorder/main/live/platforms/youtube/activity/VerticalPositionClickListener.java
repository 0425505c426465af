package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.graphics.PointF;
import android.view.View;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

/**
 * Opens the vertical position editor for news notifications.
 */
class VerticalPositionClickListener implements View.OnClickListener {
    final YoutubeLiveSettingActivity outer;

    VerticalPositionClickListener(YoutubeLiveSettingActivity youtubeLiveSettingActivity) {
        outer = youtubeLiveSettingActivity;
    }

    @Override
    public void onClick(View view) {
        PointF secondaryPortraitPosition = LiveToolSettings.getSecondaryPortraitPosition();
        LiveEventReporter.reportNewsNotiPositionClick("vertical");
        // The stored portrait position seeds the editor. The result returns to outer with request
        // code 1002; the third argument is false here and true for landscape.
        LiveRewardInfoDisplayActivity.launch(outer, 1002, false, true, secondaryPortraitPosition, 1, "news_noti_position_");
    }
}
