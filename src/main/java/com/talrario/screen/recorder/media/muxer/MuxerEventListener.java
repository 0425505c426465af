package com.talrario.screen.recorder.media.muxer;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.util.OutputBuffer;

/**
 * Callbacks from an encoder to its muxer; the boolean tells audio from video. onTrackAdded returns
 * a track index.
 */
public interface MuxerEventListener {
    void onBufferAvailable(BaseMediaEncoder baseMediaEncoder, boolean z, OutputBuffer outputBuffer);

    void onError(BaseMediaEncoder baseMediaEncoder, boolean z, Exception exception);

    void onFinish(BaseMediaEncoder baseMediaEncoder, boolean z);

    void onFormatSet(BaseMediaEncoder baseMediaEncoder, boolean z, MediaFormat mediaFormat);

    void onStart(BaseMediaEncoder baseMediaEncoder, boolean z);

    void onStop(BaseMediaEncoder baseMediaEncoder, boolean z);

    int onTrackAdded(BaseMediaEncoder baseMediaEncoder, boolean z, MediaFormat mediaFormat);
}
