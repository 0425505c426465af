/*
 * Error handler for the video view: it stops playback, lets the view's errorListener claim the
 * error, and otherwise shows a dialog.
 */
package com.talrario.screen.recorder.main.player.exo;

import com.talrario.screen.recorder.ui.DialogBuilder;

class VideoViewErrorListener implements ErrorListener {
    final    ExoVideoView videoView;

    VideoViewErrorListener(ExoVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(ExoMediaPlayer player, Exception e) {
        videoView.stopPlayback();
        if (videoView.errorListener != null && videoView.errorListener.onError(videoView.player, e)) {
            return true;
        }

        // A dialog needs a window; without a token the error is absorbed silently.
        if (videoView.getWindowToken() != null) {
            int messageId;

            messageId = android.R.string.VideoView_error_text_unknown;

            new DialogBuilder(videoView.getContext())
                    .setMessage(messageId).setPositiveButton(android.R.string.VideoView_error_button,
                    new RetryClickListener(this))
                    .setCancelable(false).show();
        }

        // The error always counts as handled, whether or not a dialog appeared.
        return true;
    }
}
