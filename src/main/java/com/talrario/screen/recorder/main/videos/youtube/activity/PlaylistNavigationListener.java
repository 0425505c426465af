/*
 * Moves through the playlist when the controller switches videos. It shifts playIndex by one in
 * the requested direction, plays the video there, and reports an action chosen by the source code.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import com.talrario.screen.recorder.main.videos.youtube.controller.VideoSwitchListener;

class PlaylistNavigationListener implements VideoSwitchListener {
    final YouTubePlayerActivity activity;

    PlaylistNavigationListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSwitch(boolean next, int source) {
        // The index is updated before playVideo() is called. No bounds check happens here.
        activity.playIndex = next ? activity.playIndex + 1 : activity.playIndex - 1;
        activity.playVideo();
        // Sources 1 to 4 map to previous, next, auto-next click and auto-next play. Any other
        // value reports nothing.
        if (source == 1) {
            activity.reportAction("video_play_previous");
        } else if (source == 2) {
            activity.reportAction("video_play_next");
        } else if (source == 3) {
            activity.reportAction("next_auto_click");
        } else if (source == 4) {
            activity.reportAction("next_auto_play");
        }
    }
}
