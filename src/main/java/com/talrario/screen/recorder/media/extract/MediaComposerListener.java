/*
 * Callbacks through which a MediaComposer hands on buffers, errors, track formats and per-track
 * start and stop.
 */
package com.talrario.screen.recorder.media.extract;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.util.OutputBuffer;

public interface MediaComposerListener {
    void onBuffer(MediaComposer mediaComposer, OutputBuffer outputBuffer, boolean isAudio);

    void onError(MediaComposer mediaComposer, Exception exception, boolean isAudio);

    /**
     * audioFormat or videoFormat may be null when that track is not expected.
     */
    void onFormatsReady(MediaComposer mediaComposer, MediaFormat audioFormat, MediaFormat videoFormat);

    void onStarted(MediaComposer mediaComposer, boolean isAudio);

    void onStopped(MediaComposer mediaComposer, boolean isAudio);
}
