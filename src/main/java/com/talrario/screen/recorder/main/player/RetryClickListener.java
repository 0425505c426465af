package com.talrario.screen.recorder.main.player;

import android.content.DialogInterface;

/**
 * Positive button of the error dialog. It only tells the completion listener that playback is
 * over.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final VideoErrorListener host;

    RetryClickListener(VideoErrorListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        /* If we get here, the error was not handled by a listener, so
         * at least inform them that the video is over.
         */
        if (host.host.completionListener != null) {
            host.host.completionListener.onCompletion(host.host.mediaPlayer);
        }
    }
}
