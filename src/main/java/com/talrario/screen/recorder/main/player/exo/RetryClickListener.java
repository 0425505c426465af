/*
 * Positive button handler of the playback error dialog: it reports completion for the view's
 * player to the completion listener, if set, and then dismisses the dialog.
 */
package com.talrario.screen.recorder.main.player.exo;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final    VideoViewErrorListener handler;

    RetryClickListener(VideoViewErrorListener handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (handler.videoView.completionListener != null) {
            handler.videoView.completionListener.onCompleted(handler.videoView.player);
        }
        dialog.dismiss();
    }
}
