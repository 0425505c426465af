/*
 * Copies each video view size report into BackgroundPictureActivity's fallbackWidth and
 * fallbackHeight, overwriting earlier values.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import com.talrario.screen.recorder.main.player.exo.VideoViewSizeListener;

class VideoSizeListener implements VideoViewSizeListener {
    final BackgroundPictureActivity owner;

    VideoSizeListener(BackgroundPictureActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        owner.fallbackWidth = width;
        owner.fallbackHeight = height;
    }
}
