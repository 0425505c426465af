/*
 * Pairs a ByteBuffer with a separate length count and keeps the FlvMuxer given at construction.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import java.nio.ByteBuffer;

class FrameBuffer {
    public ByteBuffer data;
    public int length;
    final FlvMuxer muxer;
    
    FrameBuffer(final FlvMuxer muxer) {
        super();
        this.muxer = muxer;
    }
}
