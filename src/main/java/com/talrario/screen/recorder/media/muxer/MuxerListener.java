/*
 * Events that MediaMuxerWrapper sends about a recording's lifecycle, progress, errors and saved
 * file.
 */
package com.talrario.screen.recorder.media.muxer;

public interface MuxerListener {
    void onStart();

    /**
     * MediaMuxerWrapper passes the milliseconds since the track's first sample here.
     */
    void onProgress(long presentationTimeUs, boolean isAudio);

    void onError(Exception cause);

    /**
     * MediaMuxerWrapper passes as duration the larger of the two tracks' last progress values, in
     * ms.
     */
    void onSaved(String path, long duration);

    void onStop();

    void onPause();

    void onResume();

    void onEnd();
}
