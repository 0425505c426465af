/*
 * Events a BaseMediaEncoder reports to the muxer side, each with the encoder and whether it is
 * audio.
 */
package com.talrario.screen.recorder.media.muxer;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.util.OutputBuffer;

public interface MuxerEventListener {
    void onBufferAvailable(BaseMediaEncoder baseMediaEncoder, boolean isAudio, OutputBuffer outputBuffer);

    void onError(BaseMediaEncoder baseMediaEncoder, boolean isAudio, Exception exception);

    void onFinish(BaseMediaEncoder baseMediaEncoder, boolean isAudio);

    void onFormatSet(BaseMediaEncoder baseMediaEncoder, boolean isAudio, MediaFormat mediaFormat);

    void onStart(BaseMediaEncoder baseMediaEncoder, boolean isAudio);

    void onStop(BaseMediaEncoder baseMediaEncoder, boolean isAudio);

    /**
     * Returns the muxer track index for the format; notifyTrackAdded passes it back only on a
     * direct call and returns 0 when posting.
     */
    int onTrackAdded(BaseMediaEncoder baseMediaEncoder, boolean isAudio, MediaFormat mediaFormat);
}
