/*
 * Hands out direct OutputBuffers for audio and takes them back through its own onResult, which
 * re-adds each returned buffer to the free list whatever the success flag says. acquireBuffer
 * reuses the first free buffer after clearing it. When the free list is empty it allocates a new
 * 4096-byte buffer whose callback is this pool. The free list is guarded by its own monitor, so
 * buffers can be returned on one thread and acquired on another. startProducer runs a ProduceTask
 * on a new named thread, and stopProducer stops it; consumer is the listener set for the produced
 * buffers.
 */
package com.talrario.screen.recorder.media.audio;

import android.media.MediaCodec;

import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.ResultCallback;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class AudioBufferPool implements ResultCallback {
    /**
     * Lock object for acquireBuffer and recycle; any other access must hold it as well.
     */
    private final List<OutputBuffer> freeBuffers = new ArrayList<>(1);
    long timeOffsetUs = 0;
    int chunkSize;
    int chunkCount;
    private ProduceTask produceTask;
    OutputBufferListener consumer;


    public AudioBufferPool(int chunkCount, int chunkSize) {
        this.chunkSize = chunkSize;
        this.chunkCount = chunkCount;
    }

    public void startProducer() {
        // Stops the existing task before replacing it, so the pool never drops its reference to a
        // task that was still running.
        if (produceTask != null)
            produceTask.stop();
        produceTask = new ProduceTask(this);
        (new Thread(produceTask, "ProduceTask")).start();
    }

    public void stopProducer() {
        if (produceTask != null) {
            produceTask.stop();
            produceTask = null;
        }
    }

    public void setTimeOffset(long timeOffsetUs) {
        this.timeOffsetUs = timeOffsetUs;
    }

    @Override
    public void onResult(OutputBuffer outputBuffer, boolean success) {
        recycle(outputBuffer);
    }

    private void recycle(OutputBuffer output) {
        synchronized (freeBuffers) {
            freeBuffers.add(output);
        }
    }

    final OutputBuffer acquireBuffer() {
        synchronized (freeBuffers) {
            OutputBuffer buffer;
            if (freeBuffers.isEmpty()) {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                info.offset = 0;
                // The size matches the 4096-byte allocation below, so a fresh buffer reports its
                // whole capacity as valid.
                info.size = 4096;
                buffer = new OutputBuffer(this, ByteBuffer.allocateDirect(4096), info);
            } else {
                // Removes the oldest free buffer; clear() resets position to 0 and limit to
                // capacity, so a limit left over from an earlier use does not shorten the next
                // write.
                buffer = freeBuffers.remove(0);
                ((Buffer) buffer.buffer).clear();
            }

            return buffer;
        }
    }

    public void setConsumer(OutputBufferListener listener) {
        // Sets consumer under this object's monitor, not the freeBuffers lock.
        synchronized (this) {
            consumer = listener;
        }
    }

}
