/*
 * Updates the viewer count text from a live status change. It uses the watcher string while living
 * and the view string otherwise. When a live stream ends, it switches the screen to video chat.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.videos.live.detail.floating.LiveStatusListener;
import com.talrario.screenrecorder.R;

class WatcherUpdateListener implements LiveStatusListener {
    final LiveDetailActivity2 activity;

    WatcherUpdateListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(String count, boolean living) {
        String text;
        if (living) {
            this.activity.playerView.cueOrLoadVideo(count);
            text = this.activity.getString(R.string.durec_number_watcher, count);
            this.activity.viewerCountView.setText(text);
        } else {
            text = this.activity.getString(R.string.durec_number_view, count);
            this.activity.viewerCountView.setText(text);
        }

        // Compared before liveInfo.living is overwritten below, so the switch fires only on the
        // change from live to ended.
        if (!living && this.activity.liveInfo.living) {
            this.activity.switchToVideoChat();
        }

        this.activity.liveInfo.living = living;
    }
}
