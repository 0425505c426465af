package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;
import android.os.Build;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final LocalVideoView host;

    VideoPreparedListener(LocalVideoView host) {
        this.host = host;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // State 2 marks the view prepared. It is set before the client listener runs, so that
        // listener sees a prepared view.
        host.currentState = 2;
        if (host.preparedListener != null) {
            host.preparedListener.onPrepared(host.mediaPlayer);
        }

        if (host.mediaController != null) {
            host.mediaController.setEnabled(true);
        }
        host.videoWidth = mp.getVideoWidth();
        host.videoHeight = mp.getVideoHeight();

        int seekToPosition = host.seekWhenPrepared;  // the field may be changed after seekTo()
        // A value of 0 means no seek is pending.
        if (seekToPosition != 0) {
            host.seekTo(seekToPosition);
        }
        // Speed is applied only on API 23 and above. A value of -1 means no speed was requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && host.playSpeed != -1f) {
            host.setPlaySpeed(host.playSpeed);
        }

        // A value of -1 on either channel means the volume was never set, so the player's default
        // is kept.
        if (host.leftVolume != -1 && host.rightVolume != -1) {
            host.setStereoVolume(host.leftVolume, host.rightVolume);
        }

        if (host.videoWidth != 0 && host.videoHeight != 0) {
            // When this size differs from the current one, starting is left to the surface-changed
            // callback.
            host.getHolder().setFixedSize(host.videoWidth, host.videoHeight);

            if (host.sarNumerator == host.videoWidth && host.sarDenominator == host.videoHeight) {
                // We didn't actually change the size (it was already at the size
                // we need), so we won't get a "surface changed" callback, so
                // start the video here instead of in the callback.
                if (host.targetState == 3) {
                    host.start();
                    if (host.mediaController != null) {
                        host.mediaController.show();
                    }
                } else if (!host.isPlaying() &&
                        (seekToPosition != 0 || host.getCurrentPosition() > 0)) {
                    if (host.mediaController != null) {
                        // Show the media controls when we're paused into a video and make 'em stick.
                        host.mediaController.show(0);
                    }
                }
            }
        } else {
            // We don't know the video size yet, but should start anyway.
            // The video size might be reported to us later.
            if (host.targetState == 3) {
                host.start();
            }
        }
    }
}
