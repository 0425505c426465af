/*
 * Owns the PcmRecorder and the worker thread that reads PCM from it. prepare must run first to
 * obtain a recorder and adopt its real sample rate and channel count; start then runs an
 * AudioCaptureThread on a new single-thread executor. The synchronized control methods set
 * volatile flags that the worker polls, and notifyAll wakes it while it waits paused. The worker
 * calls shouldDrop and nextPresentationTime to discard early reads and to stamp frames.
 */
package com.talrario.screen.recorder.media.encoder.audio;

import com.talrario.screen.recorder.media.report.ErrorReporter;
import com.talrario.screen.recorder.media.util.AudioRecorderFactory;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.PcmRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AudioCapture {
    int sampleRate;
    int channelCount;
    int bufferSize;
    final AudioCaptureListener listener;
    PcmRecorder recorder = null;
    private ExecutorService executor;
    volatile boolean stopped = true;
    volatile boolean paused;
    volatile boolean muted;
    private long samplesWritten = 0L;
    private long startTimeUs = -1L;


    // 录音器在prepare中创建
    AudioCapture(int sampleRate, int channelCount, AudioCaptureListener listener) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bufferSize = 2048;
        this.listener = listener;
    }

    // 使用传入的PcmRecorder获取PCM
    AudioCapture(PcmRecorder recorder, AudioCaptureListener listener) {
        this.recorder = recorder;
        this.bufferSize = 2048;
        this.listener = listener;
    }

    /**
     *
     * @return 是否初始化audioRecord成功(至少是否调用过init)
     */
    public boolean prepare() {
        if (this.recorder == null) {
            this.recorder = AudioRecorderFactory.create(this.sampleRate, this.channelCount, 2048, true);
        }

        // The recorder's actual rate and channel count replace the requested ones; with the
        // recorder-only constructor this is where they are first set.
        if (this.recorder != null) {
            this.sampleRate = this.recorder.getSampleRate();
            this.channelCount = this.recorder.getChannelCount();
        }

        return this.recorder != null;
    }

    void setBufferSize(int bufferSize) {
        // Non-positive sizes fall back to 2048; the worker compares sizes on each loop pass and
        // rebuilds its buffers when this changes.
        if (bufferSize <= 0) {
            bufferSize = 2048;
        }

        if (bufferSize != this.bufferSize) {
            this.bufferSize = bufferSize;
        }
    }

    public synchronized void start() {
        this.stopped = false;
        this.executor = Executors.newSingleThreadExecutor();
        executor.submit(new AudioCaptureThread(this));
    }

    public synchronized void stop() {
        this.stopped = true;
        this.notifyAll();
        // The executor exists only after start; shutdown does not interrupt the worker, which
        // leaves its loop once it sees the stopped flag.
        this.executor.shutdown();
    }

    public synchronized void pause() {
        this.paused = true;
        this.notifyAll();
    }

    public synchronized void resume() {
        this.paused = false;
        this.notifyAll();
    }

    public synchronized void mute() {
        this.muted = true;
        this.notifyAll();
    }

    public synchronized void unmute() {
        this.muted = false;
        this.notifyAll();
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public int getChannelCount() {
        return this.channelCount;
    }


    final boolean shouldDrop(long currentTimeUS, long previousTimeUS, int readBytes, long expectBytesPerSec) {
        // Example: 2048 bytes at 88200 bytes/s (44100 Hz mono) gives 23219 us, halved to 11609 us;
        // a read returning within that time of the previous one is dropped.
        long expectTimeUS = readBytes * 1000000L / expectBytesPerSec / 2L;
        long realTimeUS = currentTimeUS - previousTimeUS;
        if (realTimeUS <= expectTimeUS) {
            Logger.info("arta", "drop " + expectTimeUS + " " + realTimeUS);
            return true;
        } else {
            Logger.info("arta", "encode " + expectTimeUS + " " + realTimeUS);
            return false;
        }
    }

    final long nextPresentationTime(int readBytes, long expectBytesPerSec) {
        // The first stamp fixes the start at the monotonic clock in microseconds; each stamp is
        // that start plus the duration of all bytes so far, counting the current frame, e.g. 4096
        // bytes at 88200 bytes/s gives start + 46439 us.
        if (this.startTimeUs < 0L) {
            this.startTimeUs = System.nanoTime() / 1000L;
            if (this.startTimeUs < 0L) {
                ErrorReporter.report(new RuntimeException("audio pts " + this.startTimeUs + " error"));
            }
        }
        this.samplesWritten += readBytes;
        long nextTimeUS = this.samplesWritten * 1000000L / expectBytesPerSec;
        return this.startTimeUs + nextTimeUS;
    }
}
