/*
 * Runs a loop that takes buffers from an AudioBufferPool and stamps each with a time derived from
 * the bytes produced so far. Each buffer is then handed to the pool's consumer while the pool is
 * locked. stop ends the loop after the current pass.
 */
package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.util.OutputBuffer;

class ProduceTask implements Runnable {
    final AudioBufferPool pool;
    /**
     * Volatile, so a stop call from another thread is seen by the loop.
     */
    private volatile boolean running;
    private long bytesProduced;

    ProduceTask(AudioBufferPool audioBufferPool) {
        this.pool = audioBufferPool;
        this.running = true;
        this.bytesProduced = 0L;
    }

    public void stop() {
        this.running = false;
    }

    @Override
    public void run() {
        while (this.running) {
            OutputBuffer acquireBuffer = this.pool.acquireBuffer();
            acquireBuffer.timeUs = timeForBytes(acquireBuffer.info.size);
            acquireBuffer.info.presentationTimeUs = acquireBuffer.timeUs;
            synchronized (this.pool) {
                // With no consumer set, the buffer is not delivered.
                if (this.pool.consumer != null) {
                    this.pool.consumer.onOutputBuffer(acquireBuffer);
                }
            }
        }
    }

    private long timeForBytes(int size) {
        // If either factor is zero the division is skipped, so only the offset is returned and
        // bytesProduced stays the same.
        if (this.pool.chunkSize == 0 || this.pool.chunkCount == 0) {
            return this.pool.timeOffsetUs;
        }
        // The time uses the bytes counted before this buffer, so the first buffer gets
        // timeOffsetUs. With chunkSize 44100 and chunkCount 2, 176400 prior bytes add 1,000,000
        // µs.
        long timeUs = this.pool.timeOffsetUs + ((this.bytesProduced * 1000000L) / (this.pool.chunkSize * this.pool.chunkCount * 2L));
        this.bytesProduced += (long) size;
        return timeUs;
    }

}
