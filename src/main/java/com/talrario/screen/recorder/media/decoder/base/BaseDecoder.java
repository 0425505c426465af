package com.talrario.screen.recorder.media.decoder.base;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.talrario.screen.recorder.media.util.CodecWrapper;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.media.util.ResultCallback;
import com.talrario.screen.recorder.utils.Logger;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;

/**
 * Decodes one track of a file on its own thread: the subclass picks the track and makes the
 * codec, this class feeds it from a MediaExtractor and hands each output buffer to the callback.
 * Output before the range start is dropped unless trim is disabled; input past the range end
 * ends the stream. The receiver releases each buffer; when not async the loop waits for that.
 * With rendering disabled, start only readies the codec and each renderFrame runs the loop again
 * from the range start (set by seek), for callers that take one frame at a time.
 */
public abstract class BaseDecoder implements ResultCallback {
    private static final String TAG = "BaseDecoder";
    private static final long TIMEOUT_US = 10000;
    /** How long stop waits for the decoding thread, which may be held up in a callback. */
    private static final long STOP_WAIT_MS = 1000;

    private String dataSource;
    private FileDescriptor fileDescriptor;
    private MediaExtractor extractor;
    private CodecWrapper codec;
    private MediaFormat format;
    private boolean isAudio;
    private CodecCallback callback;
    private CodecEndCallback endCallback;
    private boolean async = true;
    private boolean renderEnabled = true;

    private long startUs = 0;
    private long endUs = -1;
    private boolean trimDisabled;

    private final Object lock = new Object();
    private Thread thread;
    private int generation;
    private boolean running;
    private boolean paused;
    private boolean seekPending = true;
    private boolean released;
    private volatile boolean stopDecoding;
    private int pendingBuffers;

    protected abstract MediaFormat selectVideoTrack(MediaExtractor extractor);

    protected abstract CodecWrapper createDecoder(MediaFormat format);

    protected abstract boolean isSurfaceRequired();

    protected void logInfo(String msg) {
        Logger.log(TAG, msg);
    }

    /**
     * Opens the file and selects the track; false when either fails.
     */
    public boolean setDataSource(String path) {
        this.dataSource = path;
        this.fileDescriptor = null;
        return openSource();
    }

    public boolean setDataSource(FileDescriptor fd) {
        this.fileDescriptor = fd;
        this.dataSource = null;
        return openSource();
    }

    private boolean openSource() {
        try {
            if (extractor != null) {
                extractor.release();
            }
            extractor = new MediaExtractor();
            if (dataSource != null) {
                extractor.setDataSource(dataSource);
            } else {
                extractor.setDataSource(fileDescriptor);
            }
            format = selectVideoTrack(extractor);
            if (format == null) {
                return false;
            }
            String mime = format.getString(MediaFormat.KEY_MIME);
            isAudio = mime != null && mime.startsWith("audio/");
            return true;
        } catch (Exception e) {
            logInfo("open failed: " + e);
            return false;
        }
    }

    /** The selected track's format; null before setDataSource. */
    public MediaFormat getFormat() {
        return format;
    }

    public void setRenderEnabled(boolean enabled) {
        this.renderEnabled = enabled;
    }

    /**
     * The format of the selected track; null before prepare.
     */
    public MediaFormat getOutputFormat() {
        return format;
    }

    public void setCallback(CodecCallback callback) {
        this.callback = callback;
    }

    public void setEndCallback(CodecEndCallback endCallback) {
        this.endCallback = endCallback;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public boolean isTrimDisabled() {
        return trimDisabled;
    }

    public void setRange(long startUs, long endUs) {
        setRange(startUs, endUs, trimDisabled);
    }

    /**
     * Sets the range and seeks to its start before the next buffer is decoded.
     */
    public void setRange(long startUs, long endUs, boolean trimDisabled) {
        updateRange(startUs, endUs, true, trimDisabled);
    }

    public void updateRange(long startUs, long endUs, boolean seek, boolean trimDisabled) {
        synchronized (lock) {
            this.startUs = Math.max(0, startUs);
            this.endUs = endUs;
            this.trimDisabled = trimDisabled;
            if (seek) {
                seekPending = true;
            }
            lock.notifyAll();
        }
    }

    /**
     * Makes and starts a codec for the selected track; false when there is none or it fails.
     */
    public boolean prepare() {
        try {
            if (format == null) {
                return false;
            }
            if (codec == null) {
                codec = createDecoder(format);
            }
            return codec != null;
        } catch (Exception e) {
            logInfo("prepare failed: " + e);
            return false;
        }
    }

    /** Starts decoding (with rendering disabled, only readies the codec); false when it cannot. */
    public boolean start() {
        if (released || !prepare()) {
            return false;
        }
        return !renderEnabled || startLoop();
    }

    /** Decodes from the range start until the callback stops it or the stream ends. */
    public boolean renderFrame() {
        return startLoop();
    }

    /** Delivers no frame: the callback hears the stream has finished. */
    public void skipFrame() {
        CodecCallback cb = callback;
        if (cb != null) {
            cb.onFinish(this, isAudio);
        }
    }

    public boolean isReady() {
        return !released && codec != null;
    }

    /**
     * Sets the range start for the next decoding: accurate drops frames before it; reseek false
     * goes on from where decoding stopped instead of seeking.
     */
    public void seek(long startUs, long endUs, boolean accurate, boolean reseek) {
        updateRange(startUs, endUs, reseek, !accurate);
    }

    public void seek(long startUs, long endUs, boolean accurate) {
        seek(startUs, endUs, accurate, true);
    }

    /** Drops what the stopped codec still holds. */
    public void flush() {
        synchronized (lock) {
            if (codec != null && !running) {
                codec.flush();
            }
        }
    }

    private boolean startLoop() {
        synchronized (lock) {
            if (released || codec == null || running) {
                return false;
            }
            running = true;
            paused = false;
            stopDecoding = false;
            final int gen = ++generation;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    decodeLoop(gen);
                }
            }, TAG);
            thread.start();
            return true;
        }
    }

    /**
     * Stops, makes a new codec (taking a newly set output surface) and starts again.
     */
    public boolean restart() {
        stop();
        synchronized (lock) {
            if (codec != null) {
                try {
                    codec.stop();
                } catch (Exception ignored) {
                }
                codec.release();
                codec = null;
            }
            seekPending = true;
        }
        return start();
    }

    public void pause() {
        synchronized (lock) {
            paused = true;
        }
    }

    public void play() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    /**
     * Ends the loop after the buffer in hand; no onFinish follows.
     */
    public void stopDecoding() {
        stopDecoding = true;
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public void stop() {
        Thread t;
        synchronized (lock) {
            if (!running) {
                return;
            }
            running = false;
            generation++;
            lock.notifyAll();
            t = thread;
        }
        if (t != null && t != Thread.currentThread()) {
            try {
                t.join(STOP_WAIT_MS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Rewinds to the range start; a following restart decodes the range again.
     */
    public void reset() {
        synchronized (lock) {
            seekPending = true;
        }
    }

    public void release() {
        stop();
        synchronized (lock) {
            if (released) {
                return;
            }
            released = true;
            if (thread == null || thread == Thread.currentThread() || !thread.isAlive()) {
                releaseResources();
            }
        }
    }

    private void releaseResources() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    @Override
    public void onResult(OutputBuffer result, boolean render) {
        synchronized (lock) {
            CodecWrapper c = codec;
            if (c != null && result.index >= 0) {
                try {
                    c.releaseOutputBuffer(result.index, render);
                } catch (Exception ignored) {
                }
            }
            pendingBuffers--;
            lock.notifyAll();
        }
    }

    private boolean alive(int gen) {
        return gen == generation && !stopDecoding && !released;
    }

    private void decodeLoop(int gen) {
        CodecCallback cb = callback;
        if (cb != null) {
            cb.onStart(this, isAudio);
            cb.onFormatSet(this, isAudio, format);
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean finished = false;
        try {
            while (true) {
                long start;
                long end;
                synchronized (lock) {
                    while (alive(gen) && (paused || (!async && pendingBuffers > 0))) {
                        lock.wait();
                    }
                    if (!alive(gen)) {
                        break;
                    }
                    if (seekPending) {
                        seekPending = false;
                        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                        codec.flush();
                        inputDone = false;
                    }
                    start = startUs;
                    end = endUs;
                }

                if (!inputDone) {
                    int in = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (in >= 0) {
                        ByteBuffer input = codec.getInputBuffer(in);
                        int size = extractor.readSampleData(input, 0);
                        long time = extractor.getSampleTime();
                        if (size < 0 || (end > 0 && time > end)) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, time, 0);
                            extractor.advance();
                        }
                    }
                }

                int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    cb = callback;
                    if (cb != null) {
                        cb.onTrackAdded(this, isAudio, codec.getOutputFormat());
                    }
                } else if (out >= 0) {
                    boolean eos = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                    if (!eos && !trimDisabled && info.presentationTimeUs < start) {
                        codec.releaseOutputBuffer(out, false);
                        continue;
                    }
                    MediaCodec.BufferInfo copy = new MediaCodec.BufferInfo();
                    copy.set(info.offset, info.size, info.presentationTimeUs, info.flags);
                    ByteBuffer data = codec.getOutputBuffer(out);
                    if (data != null) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                    }
                    synchronized (lock) {
                        pendingBuffers++;
                    }
                    cb = callback;
                    OutputBuffer buffer = new OutputBuffer(this, out, -1, copy, data, info.presentationTimeUs);
                    if (cb != null) {
                        cb.onBufferAvailable(this, isAudio, buffer);
                    } else {
                        buffer.release(false);
                    }
                    if (eos) {
                        finished = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            cb = callback;
            if (cb != null) {
                cb.onError(this, isAudio, e);
            }
        }

        synchronized (lock) {
            if (gen == generation) {
                running = false;
            }
        }
        cb = callback;
        if (finished) {
            if (cb != null) {
                cb.onFinish(this, isAudio);
            }
            if (endCallback != null) {
                endCallback.onEnd(this, isAudio);
            }
        } else if (cb != null) {
            cb.onStop(this, isAudio);
        }
        synchronized (lock) {
            if (thread == Thread.currentThread()) {
                thread = null;
            }
            if (released) {
                releaseResources();
            }
        }
    }
}
