/*
 * Click handler for the horizontal news-notification position option. It reads the saved secondary
 * landscape position from LiveToolSettings and reports the click. It then opens
 * LiveRewardInfoDisplayActivity from the settings screen, passing that position and the
 * "news_noti_position_" prefix.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.graphics.PointF;
import android.view.View;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

class PositionClickListener implements View.OnClickListener {
    final YoutubeLiveSettingActivity outer;

    PositionClickListener(YoutubeLiveSettingActivity youtubeLiveSettingActivity) {
        outer = youtubeLiveSettingActivity;
    }

    @Override
    public void onClick(View view) {
        PointF secondaryLandscapePosition = LiveToolSettings.getSecondaryLandscapePosition();
        LiveEventReporter.reportNewsNotiPositionClick("horizontal");
        LiveRewardInfoDisplayActivity.launch(outer, 1001, true, true, secondaryLandscapePosition, 1, "news_noti_position_");
    }
}
