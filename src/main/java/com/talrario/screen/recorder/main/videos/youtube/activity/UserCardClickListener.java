package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.text.TextUtils;
import android.view.View;

class UserCardClickListener implements View.OnClickListener {
    final YouTubePlayerActivity activity;

    UserCardClickListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // finish() only schedules teardown, so the fields read for the report below are still set.
        this.activity.finish();
        if (TextUtils.equals(this.activity.from, "videoFeed")) {
            this.activity.reportVideoDetail("feed_user_click", "detail_" + this.activity.userName);
        }
    }
}
