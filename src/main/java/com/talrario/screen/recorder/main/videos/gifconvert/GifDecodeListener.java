/*
 * Receives decoded frames for GifConverter and passes on at most one frame per frameInterval
 * milliseconds into the converter's bounded queue. Buffers it does not keep are released at once.
 * Decoder errors abort the conversion task, and reaching the end of the stream marks the task's
 * input as done. The start, stop and format callbacks only log.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.utils.Logger;

class GifDecodeListener implements CodecCallback {

    final GifConverter converter;

    /**
     * Time in milliseconds of the last kept frame; -1 until the first frame arrives.
     */
    private long lastFrameTimeUs;

    GifDecodeListener(GifConverter converter) {
        this.converter = converter;
        this.lastFrameTimeUs = -1;
    }

    @Override
    public void onStart(BaseDecoder d, boolean isAudio) {
        Logger.info("GifConverter", "onDecodeStart");
    }

    @Override
    public void onStop(BaseDecoder d, boolean isAudio) {
        Logger.info("GifConverter", "onDecodeStop");
    }

    @Override
    public void onError(BaseDecoder d, boolean isAudio, Exception e) {
        Logger.info("GifConverter", "onDecodeError");
        converter.convertTask.abortWithError();

    }

    @Override
    public void onFormatSet(BaseDecoder d, boolean isAudio, MediaFormat f) {
        Logger.info("GifConverter", "onInputFormatReceived");
    }

    @Override
    public void onTrackAdded(BaseDecoder d, boolean isAudio, MediaFormat f) {
        Logger.info("GifConverter", "onOutputFormatReceived");
    }

    @Override
    public void onBufferAvailable(BaseDecoder d, boolean isAudio, OutputBuffer output) {
        // End-of-stream buffers and any frames arriving after the task has marked input done are
        // released unused.
        if ((output.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            output.release();
        } else if (converter.convertTask != null && converter.convertTask.inputDone) {
            output.release();
        } else {
            // With an interval of 100: a frame at 0 ms is kept and the time set to 0, a frame at
            // 40 is skipped, and one at 120 is kept, moving the time to 100 rather than 120. A
            // frame at 210 is then kept, moving it to 200, so kept frames stay on a fixed 100 ms
            // grid.
            if (this.lastFrameTimeUs == -1) {
                this.lastFrameTimeUs = output.timeUs / 1000;
            } else if (output.timeUs / 1000 - lastFrameTimeUs >= converter.frameInterval) {
                this.lastFrameTimeUs += converter.frameInterval;
            } else {
                // skip current frame
                output.release();
                return;
            }

            // offer does not block; when the queue already holds 10 frames this frame is released
            // and lost.
            if (!converter.frameQueue.offer(output)) {
                output.release();
            }
        }
    }

    @Override
    public void onFinish(BaseDecoder d, boolean isAudio) {
        Logger.info("GifConverter", "onDecodeReachEOS");
        converter.convertTask.markInputDone();
    }
}
