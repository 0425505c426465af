/*
 * Follows the lifecycle of the video view's drawing surface. Creation stores the holder and opens
 * the video, a size change may start deferred playback, and destruction clears the holder, hides
 * the controls and resets the player. The view's surfaceHolder is therefore non-null only between
 * create and destroy.
 */
package com.talrario.screen.recorder.main.player;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback {
    final LocalVideoView videoView;

    SurfaceCallback(LocalVideoView localVideoView) {
        this.videoView = localVideoView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        boolean isTargetPlaying;
        this.videoView.sarNumerator = w;
        this.videoView.sarDenominator = h;
        if (this.videoView.targetState == 3) {
            isTargetPlaying = true;
        } else {
            isTargetPlaying = false;
        }
        boolean hasValidSize = false;
        if (this.videoView.videoWidth == w && this.videoView.videoHeight == h) {
            hasValidSize = true;
        }
        // Playback starts here only when a player exists, the target state is 3 and the new
        // surface size equals the known video size. Any pending seek position is applied first, so
        // play begins there.
        if (this.videoView.mediaPlayer != null && isTargetPlaying && hasValidSize) {
            if (this.videoView.seekWhenPrepared != 0) {
                this.videoView.seekTo(this.videoView.seekWhenPrepared);
            }
            this.videoView.start();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.videoView.surfaceHolder = holder;
        this.videoView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.videoView.surfaceHolder = null;
        if (this.videoView.mediaController != null) {
            this.videoView.mediaController.hide();
        }
        this.videoView.resetPlayer(true);
    }
}
