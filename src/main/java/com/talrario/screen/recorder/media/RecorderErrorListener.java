/*
 * Turns MediaRecorder error callbacks into a RuntimeException carrying the what and extra codes,
 * then passes it to the owning ScreenRecorder's handleError.
 */
package com.talrario.screen.recorder.media;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    final ScreenRecorder owner;

    RecorderErrorListener(ScreenRecorder screenRecorder) {
        owner = screenRecorder;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        owner.handleError(new RuntimeException("MediaRecorder error " + what + " " + extra));
    }
}
