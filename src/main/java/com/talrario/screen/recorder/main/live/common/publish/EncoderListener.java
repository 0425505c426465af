/*
 * Relays encoder events to a LiveEncoder. An added track starts the source, and output buffers are
 * forwarded to onEncodedData once the encoder has started. Stop and error events are routed by the
 * started flag, and the other callbacks do nothing. Buffers that arrive before the start wait on
 * the LiveEncoder's monitor, rechecking its flags every 100 ms until it starts or is released. A
 * buffer is released whether or not it was forwarded.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.muxer.BaseMediaEncoder;
import com.talrario.screen.recorder.media.muxer.MuxerEventListener;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.utils.Logger;

class EncoderListener implements MuxerEventListener {

    final LiveEncoder encoder;

    EncoderListener(LiveEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onStart(BaseMediaEncoder mediaEncoder, boolean isAudio) {

    }

    @Override
    public void onStop(BaseMediaEncoder mediaEncoder, boolean isAudio) {
        Logger.info("LiveEncoder","onStop " + isAudio);
        // After the start, a stop is a normal end of the source. Before the start, the same event
        // counts as a failed source for that track.
        if (encoder.started) {
            encoder.onSourceStopped();
        } else {
            encoder.onSourceError(isAudio);
        }
    }

    @Override
    public void onError(BaseMediaEncoder mediaEncoder, boolean isAudio, Exception e) {
        Logger.info("LiveEncoder","onError " + isAudio);
        // The error is reported before the stop routing, so the LiveEncoder sees onError first.
        encoder.onError(e);
        if (encoder.started) {
            encoder.onSourceStopped();
        } else {
            encoder.onSourceError(isAudio);
        }
    }

    @Override
    public void onFormatSet(BaseMediaEncoder mediaEncoder, boolean isAudio, MediaFormat format) {

    }

    @Override
    public int onTrackAdded(BaseMediaEncoder mediaEncoder, boolean isAudio, MediaFormat format) {
        if (encoder.publishListener != null) {
            encoder.publishListener.onTrackAdded(mediaEncoder, isAudio, format);
        }
        encoder.onSourceStarted();
        // Always returns 0, so no track index is assigned here.
        return 0;
    }

    @Override
    public void onBufferAvailable(BaseMediaEncoder mediaEncoder, boolean isAudio, OutputBuffer result) {
        // Once the encoder has started, buffers skip the lock entirely.
        if (!encoder.started) {
            synchronized (encoder) {
                while (!encoder.released && !encoder.started) {
                    Logger.info("LiveEncoder","wait muxer ready isaudio:" + isAudio);
                    try {
                        encoder.wait(100);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait, and the check below then decides whether the
                        // buffer is dropped.
                        break;
                    }
                }

                if (!encoder.started) {
                    result.release();
                    return;
                }
            }
        }

        encoder.onEncodedData(isAudio, result.buffer, result.info);
        result.release();
    }

    @Override
    public void onFinish(BaseMediaEncoder mediaEncoder, boolean isAudio) {

    }
}
