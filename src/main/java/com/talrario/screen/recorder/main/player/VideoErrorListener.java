package com.talrario.screen.recorder.main.player;

import android.app.AlertDialog;
import android.media.MediaPlayer;

import com.talrario.screen.recorder.utils.Logger;

/**
 * Playback error handler for LocalVideoView. It always returns true, so MediaPlayer treats the
 * error as handled and does not also fire its completion callback.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final LocalVideoView host;

    VideoErrorListener(LocalVideoView host) {
        this.host = host;
    }

    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
        Logger.info("DuLocalVideoView", "Error: " + framework_err + "," + impl_err);
        // Both the current and the target state are set to -1, so no pending play request survives
        // the error.
        host.currentState = -1;
        host.targetState = -1;
        if (host.mediaController != null) {
            host.mediaController.hide();
        }
        /* If an error handler has been supplied, use it and finish. */
        if (host.errorListener == null || !host.errorListener.onError(host.mediaPlayer, framework_err, impl_err, "")) {
            /* Otherwise, pop up an error dialog so the user knows that
             * something bad has happened. Only try and pop up the dialog
             * if we're attached to a window. When we're going away and no
             * longer have a window, don't bother showing the user an error.
             */
            if (host.getWindowToken() != null) {
                host.context.getResources();
                int messageId;
                // Only the progressive-playback error gets its own message. Every other code falls
                // back to the generic text.
                if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                    messageId = android.R.string.VideoView_error_text_invalid_progressive_playback;
                } else {
                    messageId = android.R.string.VideoView_error_text_unknown;
                }
                // The dialog cannot be cancelled, so the user must press its button, which runs
                // RetryClickListener.
                new AlertDialog.Builder(host.context)
                        .setMessage(messageId)
                        .setPositiveButton(android.R.string.VideoView_error_button,
                                new RetryClickListener(this))
                        .setCancelable(false)
                        .show();
            }
        }
        return true;
    }
}
