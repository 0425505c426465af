/*
 * Turns MediaRecorder info events into errors on the owning ScreenRecorder: reaching the maximum
 * duration or the maximum file size calls handleError with a RuntimeException naming that limit,
 * and every other info code is ignored.
 */
package com.talrario.screen.recorder.media;

import android.media.MediaRecorder;

class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    final ScreenRecorder recorder;

    RecorderInfoListener(ScreenRecorder screenRecorder) {
        this.recorder = screenRecorder;
    }


    @Override
    public void onInfo(final MediaRecorder mr, final int what, final int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            recorder.handleError(new RuntimeException("MediaRecorder reach max duration."));
        }
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
            recorder.handleError(new RuntimeException("MediaRecorder reach max file size."));
        }
    }
}
