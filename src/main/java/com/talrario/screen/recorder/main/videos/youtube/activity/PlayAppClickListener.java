package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.view.View;

class PlayAppClickListener implements View.OnClickListener {
    final YouTubePlayerActivity activity;

    PlayAppClickListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the recommended app link; assumes appRecommend and its action are non-null whenever this fires.
     */
    @Override
    public void onClick(View view) {
        this.activity.appRecommend.action.jump.startActivity(this.activity);
        this.activity.reportVideoDetail("play_app_click", this.activity.appRecommend.pkgName);
    }
}
