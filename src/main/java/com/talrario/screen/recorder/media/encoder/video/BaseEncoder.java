package com.talrario.screen.recorder.media.encoder.video;

import android.media.MediaCodec;
import android.os.Bundle;
import android.view.Surface;

import com.talrario.screen.recorder.media.muxer.BaseMediaEncoder;
import com.talrario.screen.recorder.media.util.CodecSelector;
import com.talrario.screen.recorder.media.util.CodecWrapper;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.utils.Logger;

import java.nio.ByteBuffer;

/**
 * A video encoder fed through an input Surface. prepare makes the codec (prepareEncoder), start
 * runs a thread that drains it and hands each encoded frame, copied, to the listener; stop sends
 * end of stream, and the thread ends once the codec gives it back. Paused time is left out of
 * the presentation times.
 */
public abstract class BaseEncoder extends BaseMediaEncoder {
    private static final String TAG = "BaseEncoder";
    private static final long TIMEOUT_US = 10000;

    protected int width;
    protected int height;
    protected final int bitrate;
    protected final int fps;

    protected CodecWrapper codec;
    protected Surface inputSurface;

    public final Object lock = new Object();
    public volatile boolean isCapturing;
    public volatile boolean requestStop;
    public volatile boolean requestPause;
    public volatile boolean eosRequested;
    /** Capture start on the System.nanoTime clock, in microseconds; moved on by each pause. */
    protected long startTimeUs;
    private long pauseStartUs = -1;
    private int frameCount;
    private Thread drainThread;

    protected BaseEncoder(int width, int height, int bitrate, int fps) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.fps = fps;
    }

    @Override
    public boolean isAudio() {
        return false;
    }

    /** Whether the frames come as buffers instead of through the input surface. */
    protected abstract boolean usesSurfaceInput();

    /** Makes and configures the codec; false when it cannot. */
    protected abstract boolean prepareEncoder();

    protected void onStartCapture() {
    }

    protected void onStopCapture() {
    }

    protected void onPauseCapture() {
    }

    protected void onResumeCapture() {
    }

    protected void log(String msg) {
        Logger.log(TAG, msg);
    }

    public boolean prepare() {
        return prepareEncoder();
    }

    @Override
    public boolean reset() {
        return super.reset() && prepare();
    }

    @Override
    public void onPrepare() {
        start();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBitrate() {
        return bitrate;
    }

    @Override
    public int getFrameCount() {
        return frameCount;
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * Makes the codec for the MIME type configured to encode from a surface of that size (the
     * encoder's width and height when not above 0) and returns its input surface; null on failure.
     */
    protected Surface createInputSurface(String mime, int surfaceWidth, int surfaceHeight) {
        return createInputSurface(mime, surfaceWidth, surfaceHeight, -1, -1);
    }

    protected Surface createInputSurface(String mime, int surfaceWidth, int surfaceHeight, int profile, int level) {
        int w = surfaceWidth > 0 ? surfaceWidth : width;
        int h = surfaceHeight > 0 ? surfaceHeight : height;
        codec = CodecWrapper.createByType(mime);
        if (codec == null) {
            return null;
        }
        try {
            codec.configure(CodecSelector.createEncoderFormat(mime, w, h, bitrate, fps, 1, -1, profile, level),
                    null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = codec.createInputSurface();
            return inputSurface;
        } catch (Exception e) {
            log("configure failed: " + e);
            codec.release();
            codec = null;
            return null;
        }
    }

    protected void setCodecParameter(String key, int value) {
        if (codec != null) {
            Bundle params = new Bundle();
            params.putInt(key, value);
            try {
                codec.setParameters(params);
            } catch (IllegalStateException e) {
                log("setParameters failed: " + e);
            }
        }
    }

    public void start() {
        synchronized (lock) {
            if (isCapturing || codec == null) {
                return;
            }
            isCapturing = true;
            requestStop = false;
            requestPause = false;
            eosRequested = false;
            startTimeUs = System.nanoTime() / 1000L;
        }
        notifyStart();
        drainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                drain();
            }
        }, "VideoEncoderDrain");
        drainThread.start();
        onStartCapture();
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (!isCapturing || requestStop) {
                return;
            }
            requestStop = true;
            lock.notifyAll();
        }
        onStopCapture();
        signalEndOfStream();
    }

    @Override
    public void onPause() {
        synchronized (lock) {
            if (!isCapturing || requestPause) {
                return;
            }
            requestPause = true;
            pauseStartUs = System.nanoTime() / 1000L;
        }
        onPauseCapture();
    }

    /** Ends a pause (MediaMuxerWrapper.resume calls this). */
    @Override
    public void onRelease() {
        synchronized (lock) {
            if (!requestPause) {
                return;
            }
            requestPause = false;
            if (pauseStartUs >= 0) {
                startTimeUs += System.nanoTime() / 1000L - pauseStartUs;
                pauseStartUs = -1;
            }
        }
        onResumeCapture();
    }

    /** Tells the drain loop a frame went into the input surface. */
    public void signalFrameAvailable() {
        synchronized (lock) {
            frameCount++;
            lock.notifyAll();
        }
    }

    /** Sends end of stream into the codec; true when sent or already sent. */
    public boolean signalEndOfStream() {
        if (!eosRequested && codec != null) {
            try {
                codec.signalEndOfInputStream();
            } catch (IllegalStateException e) {
                log("signalEndOfInputStream failed: " + e);
            }
            eosRequested = true;
        }
        return true;
    }

    /** Hands a copy of an encoded frame to the listener. */
    protected void writeSampleData(int track, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        ByteBuffer copy = ByteBuffer.allocateDirect(bufferInfo.size);
        byteBuf.position(bufferInfo.offset);
        byteBuf.limit(bufferInfo.offset + bufferInfo.size);
        copy.put(byteBuf);
        copy.flip();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, bufferInfo.size, bufferInfo.presentationTimeUs, bufferInfo.flags);
        OutputBuffer buffer = new OutputBuffer(null, copy, info);
        buffer.trackIndex = track;
        notifyBuffer(buffer);
    }

    private void drain() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        Exception error = null;
        try {
            while (true) {
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    notifyFormatChanged(codec.getOutputFormat());
                    trackIndex = notifyTrackAdded(codec.getOutputFormat());
                } else if (index >= 0) {
                    boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                    if (!config && info.size > 0) {
                        writeSampleData(trackIndex, codec.getOutputBuffer(index), info);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            error = e;
        }
        synchronized (lock) {
            isCapturing = false;
        }
        release();
        if (error != null) {
            notifyError(error);
        } else {
            notifyStop();
        }
        markFinished();
        notifyFinish();
    }

    /** Releases the codec and its input surface. */
    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }
}
