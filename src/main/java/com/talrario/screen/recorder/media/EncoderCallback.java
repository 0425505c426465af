/*
 * Stops a decoder once its first output buffer arrives and reports the outcome to a
 * VideoThumbnailGrabber through numeric state codes. An error stops the decoder and reports state
 * 3. A delivered buffer stores its timestamp on the grabber and reports state 1, unless it is an
 * empty end-of-stream marker. On finish the decoder is released, and state 0 is reported only if
 * the grabber's decoderState is not already 1.
 */
package com.talrario.screen.recorder.media;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class EncoderCallback implements CodecCallback {
    final VideoThumbnailGrabber recorder;

    EncoderCallback(VideoThumbnailGrabber recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onStart(BaseDecoder decoder, boolean video) {

    }

    @Override
    public void onStop(BaseDecoder decoder, boolean video) {

    }

    @Override
    public void onError(BaseDecoder decoder, boolean video, Exception e) {
        decoder.stop();
        recorder.notifyState(3);
    }

    @Override
    public void onFormatSet(BaseDecoder decoder, boolean video, MediaFormat format) {

    }

    @Override
    public void onTrackAdded(BaseDecoder decoder, boolean video, MediaFormat format) {

    }

    @Override
    public void onBufferAvailable(BaseDecoder decoder, boolean video, OutputBuffer outputBuffer) {
        // The timestamp is saved before the buffer is released, because the release hands the
        // buffer back and its fields may not stay valid.
        recorder.lastPosition = outputBuffer.timeUs;
        outputBuffer.release(true);
        // The decoder is stopped after this first buffer is taken, so one decoded position is all
        // that is grabbed.
        decoder.stop();
        boolean eos = (outputBuffer.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
        // An empty end-of-stream buffer carries no frame
        if (!eos || outputBuffer.info.size > 0) {
            recorder.notifyState(1);
        }
    }

    @Override
    public void onFinish(BaseDecoder decoder, boolean video) {
        decoder.release();
        // This check stops a finish that follows a delivered frame from overwriting state 1 with
        // 0.
        if (recorder.decoderState != 1) {
            recorder.notifyState(0);
        }
    }
}
