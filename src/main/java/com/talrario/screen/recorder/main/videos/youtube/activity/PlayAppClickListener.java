package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.view.View;

class PlayAppClickListener implements View.OnClickListener {
    final YouTubePlayerActivity activity;

    PlayAppClickListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Assumes appRecommend and its stats reporter are non-null whenever this fires.
     */
    @Override
    public void onClick(View view) {
        this.activity.appRecommend.stats.reporter.reportEvent("youtubeVideoPlayPage");
        this.activity.reportVideoDetail("play_app_click", this.activity.appRecommend.packageName);
    }
}
