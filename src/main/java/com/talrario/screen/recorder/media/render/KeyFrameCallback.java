/*
 * Forwards encoder events to an ImageProcessor2. Stop, error and track-added events become
 * notifyStopped, notifyError and notifyFormat, and a finished encoder triggers releaseResources
 * while the processor is still running.
 */
package com.talrario.screen.recorder.media.render;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.muxer.BaseMediaEncoder;
import com.talrario.screen.recorder.media.muxer.MuxerEventListener;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class KeyFrameCallback implements MuxerEventListener {
    final ImageProcessor2 processor;

    KeyFrameCallback(ImageProcessor2 processor) {
        this.processor = processor;
    }


    @Override
    public void onStart(BaseMediaEncoder encoder, boolean isAudio) {
    }

    @Override
    public void onStop(BaseMediaEncoder encoder, boolean isAudio) {
        processor.notifyStopped();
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
        if (!processor.running) {
            outputBuffer.release();
        } else {
            if (!processor.notifyBuffer(outputBuffer)) {
                outputBuffer.release();
            }
        }
    }

    @Override
    public void onFinish(BaseMediaEncoder encoder, boolean isAudio) {
        Logger.debug("imso", "encoder finish finding key frame!");
        if (processor.running) {
            processor.releaseResources();
        }
    }
}
