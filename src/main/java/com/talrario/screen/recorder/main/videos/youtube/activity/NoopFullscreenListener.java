/*
 * A visibility listener whose callback ignores its argument and does nothing.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import com.talrario.screen.recorder.main.videos.youtube.player.VisibilityListener;

class NoopFullscreenListener implements VisibilityListener {
    final YouTubePlayerActivity activity;

    NoopFullscreenListener(YouTubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }
}
