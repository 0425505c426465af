package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.util.OutputBuffer;

/**
 * Receives audio buffers produced by an audio buffer pool.
 */
public interface OutputBufferListener {

    /**
     * Called on the pool's producer thread while it holds the pool's lock.
     */
    void onOutputBuffer(OutputBuffer buffer);

}
