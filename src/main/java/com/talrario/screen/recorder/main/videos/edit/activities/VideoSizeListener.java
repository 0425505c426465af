package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.main.player.exo.VideoViewSizeListener;

/**
 * Keeps the edit activity's stored video size in step with the player view's reported width and
 * height.
 */
class VideoSizeListener implements VideoViewSizeListener {
    final VideoEditActivity host;

    VideoSizeListener(VideoEditActivity activity) {
        this.host = activity;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Each call overwrites both fields, so only the latest size is kept.
        host.videoWidth = width;
        host.videoHeight = height;
    }
}
