/*
 * Receives decoder callbacks for a VideoProcessor and sends decoded buffers to the owner's handler
 * as code 1 messages. Buffers that arrive before the owner has started, or that fall before
 * params.startUs, are released. A key frame, when the owner has an extractor, or an end-of-stream
 * flag marks the last buffer and stops decoding. If decoding finishes with no last buffer seen, a
 * null last message is sent. Owner state is read under the owner's monitor.
 */
package com.talrario.screen.recorder.media.render;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class SampleListener implements CodecCallback {

    final VideoProcessor owner;
    boolean keyFrameFound;

    SampleListener(VideoProcessor owner) {
        this.owner = owner;
        keyFrameFound = false;
    }

    @Override
    public void onStart(BaseDecoder decoder, boolean muted) {
        owner.notifyDone();
    }

    @Override
    public void onStop(BaseDecoder decoder, boolean muted) {
    }

    @Override
    public void onError(BaseDecoder decoder, boolean muted, Exception e) {
        owner.notifyError(e);
    }

    @Override
    public void onFormatSet(BaseDecoder decoder, boolean muted, MediaFormat format) {
    }

    @Override
    public void onTrackAdded(BaseDecoder decoder, boolean muted, MediaFormat format) {
    }

    @Override
    public void onBufferAvailable(BaseDecoder decoder, boolean muted, OutputBuffer buffer) {
        // The owner's fields are read under its lock, and the message is sent after the lock is
        // released.
        synchronized (owner) {
            if (!owner.started) {
                buffer.release(false);
                return;
            } else if (!decoder.isTrimDisabled() && (buffer.timeUs < owner.params.startUs ||
                    (owner.extractor != null && buffer.timeUs == owner.params.startUs))) {
                //trim
                buffer.release(false);
                return;
            } else if ((((owner.extractor != null && ((buffer.info.flags &
                    MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0)) || (buffer.info.flags &
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0))) {
                //key frame or end of stream
                keyFrameFound = true;
                decoder.stopDecoding();
            }
        }

        // keyFrameFound is never reset, so once it is set every later buffer is also sent with
        // arg1 1.
        owner.handler.obtainMessage(1, keyFrameFound ? 1 : 0, 0, buffer).sendToTarget();
    }

    @Override
    public void onFinish(BaseDecoder decoder, boolean muted) {
        // A null buffer with arg1 1 ends the stream with no final frame.
        if (!keyFrameFound) {
            Logger.log("vpsr", "2 found key frame!");
            decoder.stopDecoding();
            owner.handler.obtainMessage(1, 1, 0, null).sendToTarget();
        }
    }
}
