package com.talrario.screen.recorder.media.decoder.base;

/**
 * Told when a decoder has played its range to the end.
 */
public interface CodecEndCallback {
    void onEnd(BaseDecoder decoder, boolean isAudio);
}
