/*
 * Returns finished audio buffers to the capture thread's pool: each one is cleared and queued for
 * reuse whatever the released flag says, ready for run to poll.
 */
package com.talrario.screen.recorder.media.encoder.audio;

import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.ResultCallback;

class BufferRecycler implements ResultCallback {
    final AudioCaptureThread captureThread;

    BufferRecycler(AudioCaptureThread captureThread) {
        this.captureThread = captureThread;
    }

    @Override
    public void onResult(OutputBuffer outputBuffer, boolean released) {
        outputBuffer.buffer.clear();
        captureThread.bufferPool.add(outputBuffer);
    }
}
