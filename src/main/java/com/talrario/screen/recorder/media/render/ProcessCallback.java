/*
 * Forwards encoder events to a VideoProcessor, whose pipeline may re-encode only the head of a
 * clip and then copy the rest with its extractor. While processor.extractor is set, a stop is not
 * reported; instead, a finished encoder is paused and the extractor is started to continue from
 * the key frame. Without an extractor, stop and finish end the job through notifyStopped and
 * releaseResources.
 */
package com.talrario.screen.recorder.media.render;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.muxer.BaseMediaEncoder;
import com.talrario.screen.recorder.media.muxer.MuxerEventListener;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class ProcessCallback implements MuxerEventListener {
    final VideoProcessor processor;

    ProcessCallback(VideoProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void onStart(BaseMediaEncoder encoder, boolean isAudio) {
    }

    @Override
    public void onStop(BaseMediaEncoder encoder, boolean isAudio) {
        if (processor.extractor == null) {
            processor.notifyStopped();
        }
    }

    @Override
    public void onError(BaseMediaEncoder encoder, boolean isAudio, Exception e) {
        processor.notifyError(e);
    }

    @Override
    public void onFormatSet(BaseMediaEncoder encoder, boolean isAudio, MediaFormat format) {
    }

    @Override
    public int onTrackAdded(BaseMediaEncoder encoder, boolean isAudio, MediaFormat format) {
        processor.notifyFormat(format);
        return 0;
    }

    @Override
    public void onBufferAvailable(BaseMediaEncoder encoder, boolean isAudio, OutputBuffer outputBuffer) {
        if (!processor.started) {
            outputBuffer.release();
        } else {
            if (!processor.notifyBuffer(outputBuffer)) {
                outputBuffer.release();
            }
        }
    }

    @Override
    public void onFinish(BaseMediaEncoder encoder, boolean isAudio) {
        Logger.debug("vpsr", "encoder finish finding key frame!");
        if (processor.started) {
            if (processor.extractor == null) {
                processor.releaseResources();
            } else {
                encoder.onPause();
                processor.extractor.start();
            }
        }
    }
}
