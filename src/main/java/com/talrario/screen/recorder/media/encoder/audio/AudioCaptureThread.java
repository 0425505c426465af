/*
 * Runs the capture loop: it reads PCM from the recorder into pooled direct buffers, stamps each
 * filled buffer and hands it to the listener. BufferRecycler refills bufferPool when consumers
 * give buffers back. While paused the loop waits on the AudioCapture monitor, and after start or
 * resume it drops reads that return too soon. While muted it emits silence, and it exits when
 * stopped or interrupted, releasing the recorder and reporting any exception through onError.
 */
package com.talrario.screen.recorder.media.encoder.audio;

import com.talrario.screen.recorder.media.audio.BufferCopier;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.ResultCallback;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

class AudioCaptureThread implements Runnable {
    final AudioCapture capture;

    int bufferSize;
    int readSize;
    final ConcurrentLinkedQueue<OutputBuffer> bufferPool;
    ResultCallback releaseListener;
    ByteBuffer directBuffer;
    byte[] silenceBuffer;

    AudioCaptureThread(AudioCapture capture) {
        this.capture = capture;
        this.bufferPool = new ConcurrentLinkedQueue();
        this.releaseListener = new BufferRecycler(this);
    }

    /**
     * Rebuilt whenever the capture's buffer size changes. When the recorder reports encoding 3,
     * each read asks for half the buffer size into a separate direct buffer that BufferCopier
     * later copies into the output buffer.
     */
    private void setupBuffers() {
        Logger.info("zsn", "mBufferSize:" + this.capture.bufferSize);
        this.bufferSize = capture.bufferSize;
        this.readSize = this.bufferSize;
        silenceBuffer = new byte[bufferSize];
        this.directBuffer = null;
        if (this.capture.recorder.getEncoding() == 3) {
            this.readSize /= 2;
            this.directBuffer = ByteBuffer.allocateDirect(this.bufferSize);
        }

    }

    @Override
    public void run() {
        long previousTimeUs;
        boolean waitAudioDelay;
        long expectBytesPerSec;
        try {
            // prepare failed or was not called; the listener gets an error and the thread ends
            // without reading.
            if (this.capture.recorder == null) {
                Logger.warn("arta", "failed to initialize AudioRecord");
                this.capture.listener.onError(this.capture, new RuntimeException("failed to initialize AudioRecord"));
            } else {
                try {
                    this.setupBuffers();
                    // Assumes two bytes per sample: 44100 Hz stereo gives 176400 bytes per second.
                    expectBytesPerSec = this.capture.sampleRate * this.capture.channelCount * 2L;
                    waitAudioDelay = true;
                    // All times here are microseconds (nanoTime / 1000).
                    previousTimeUs = System.nanoTime() / 1000L;
                    int delayIndex = 0;
                    while (!this.capture.stopped) {
                        if (!this.capture.stopped && this.capture.paused) {
                            synchronized (this.capture) {
                                // Rechecking under the lock means a resume or stop that lands
                                // between the first check and wait cannot be missed, since those
                                // methods notify while holding the same lock.
                                if (!this.capture.stopped && this.capture.paused) {
                                    try {
                                        this.capture.wait();
                                    } catch (InterruptedException interruptedException) {
                                        break;
                                    }
                                    // After waking, early-read dropping starts over and the
                                    // interval clock is reset, so paused time is not measured as a
                                    // gap.
                                    waitAudioDelay = true;
                                    previousTimeUs = System.nanoTime() / 1000L;
                                    delayIndex = 0;
                                    continue;
                                }
                            }
                        }
                        if (this.bufferSize != this.capture.bufferSize) {
                            this.setupBuffers();
                        }
                        OutputBuffer buffer = this.bufferPool.poll();
                        // A pooled buffer smaller than the current size, left from before a size
                        // change, is replaced; the pool stays empty until consumers return
                        // buffers.
                        if (buffer == null || buffer.buffer.capacity() < this.bufferSize) {
                            buffer = new OutputBuffer(this.releaseListener, ByteBuffer.allocateDirect(this.bufferSize), 0L);
                        }
                        ByteBuffer byteBuffer = this.directBuffer != null ? this.directBuffer : buffer.buffer;
                        byteBuffer.clear();
                        int readBytes = this.capture.recorder.read(byteBuffer, this.readSize);
                        // A read that returns after pause or stop was requested is not emitted.
                        if (!this.capture.paused && !this.capture.stopped) {
                            long timeUs;
                            if (waitAudioDelay) {
                                timeUs = System.nanoTime() / 1000L;
                                // Early reads that arrive no later than expected are discarded.
                                // After two reads pass, the check stops and previousTimeUs no
                                // longer advances.
                                if (this.capture.shouldDrop(timeUs, previousTimeUs, readBytes, expectBytesPerSec)) {
                                    previousTimeUs = timeUs;
                                    continue;
                                }
                                ++delayIndex;
                                if (delayIndex >= 2) {
                                    waitAudioDelay = false;
                                }
                            } else {
                                timeUs = previousTimeUs;
                            }
                            if (readBytes > 0) {
                                ByteBuffer outBuffer = buffer.buffer;
                                // A muted frame keeps its length and timestamp but carries zero
                                // bytes, so the stream keeps advancing in time.
                                if (this.capture.muted) {
                                    outBuffer.put(this.silenceBuffer);
                                } else if (this.directBuffer != null) {
                                    BufferCopier.copy(this.directBuffer, outBuffer, 0, readBytes);
                                    readBytes = outBuffer.remaining();
                                }
                                // position then flip set the readable range to exactly readBytes
                                // bytes from the start.
                                outBuffer.position(readBytes);
                                outBuffer.flip();
                                buffer.timeUs = this.capture.nextPresentationTime(readBytes, expectBytesPerSec);
                                this.capture.listener.onFrame(this.capture, buffer);
                            }
                            previousTimeUs = timeUs;
                            continue;
                        }
                    }
                } finally {
                    // Runs on every exit from the loop, including interruption and exceptions;
                    // buffers still held by consumers can be re-added to the pool later by
                    // BufferRecycler.
                    this.bufferPool.clear();
                    this.capture.recorder.release();
                }
            }
        } catch (Exception exception) {
            Logger.error("arta", "AudioThread#run", exception);
            this.capture.listener.onError(this.capture, exception);
        }

        Logger.info("arta", "AudioThread:finished");
    }
}
