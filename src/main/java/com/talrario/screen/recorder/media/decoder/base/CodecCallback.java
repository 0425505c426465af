package com.talrario.screen.recorder.media.decoder.base;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.util.OutputBuffer;

/**
 * Events of a decoder; the boolean tells whether it decodes audio.
 */
public interface CodecCallback {
    void onStart(BaseDecoder decoder, boolean isAudio);

    void onStop(BaseDecoder decoder, boolean isAudio);

    void onError(BaseDecoder decoder, boolean isAudio, Exception e);

    void onFormatSet(BaseDecoder decoder, boolean isAudio, MediaFormat format);

    void onTrackAdded(BaseDecoder decoder, boolean isAudio, MediaFormat format);

    /**
     * The buffer belongs to the listener until it calls release on it.
     */
    void onBufferAvailable(BaseDecoder decoder, boolean isAudio, OutputBuffer buffer);

    void onFinish(BaseDecoder decoder, boolean isAudio);
}
