/*
 * Passes each encoded audio buffer to the encoder's audio source and then pauses the calling
 * thread for a time proportional to the buffer size; when no source is set, the buffer is
 * released.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.media.audio.OutputBufferListener;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class AudioFrameForwarder implements OutputBufferListener {
    final LiveEncoder listener;

    AudioFrameForwarder(LiveEncoder liveEncoder) {
        this.listener = liveEncoder;
    }

    @Override
    public void onOutputBuffer(final OutputBuffer outputBuffer) {
        if (listener.audioSource != null) {
            listener.audioSource.onBuffer(outputBuffer);
            try {
                // For example, 4410 bytes gives 4410 * 1000 / 88200 = 50 ms of sleep.
                Thread.sleep(outputBuffer.info.size * 1000L / 88200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            outputBuffer.release();
        }
    }
}
