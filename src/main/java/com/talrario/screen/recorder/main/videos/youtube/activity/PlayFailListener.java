/*
 * Player error callback: clears the loaded flag so the network handlers reload rather than resume,
 * then reports the failure message.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.videos.youtube.player.ErrorListener;

class PlayFailListener implements ErrorListener {
    final YouTubePlayerActivity activity;

    PlayFailListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        activity.pendingResume = false;
        activity.reportVideoDetail("play_youtube_fail", msg);
        if (TextUtils.equals(activity.from, "videoFeed")) {
            // Plays opened from the feed get a second report whose detail depends on
            // autoPlayEnabled: true gives "beginning_" + msg, false gives "middle_" + msg.
            activity.reportVideoDetail("video_play_fail", (activity.autoPlayEnabled ? "beginning" : "middle") + "_" + msg);
        }
    }
}
