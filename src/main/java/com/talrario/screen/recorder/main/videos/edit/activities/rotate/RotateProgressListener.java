/*
 * Feeds the player's reported view size back into RotateVideoActivity, storing width in videoStart
 * and height in videoEnd for the checks made when saving.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.rotate;

import com.talrario.screen.recorder.main.player.exo.VideoViewSizeListener;

class RotateProgressListener implements VideoViewSizeListener {
    final RotateVideoActivity owner;

    RotateProgressListener(RotateVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        owner.videoStart = width;
        owner.videoEnd = height;
    }
}
