/*
 * Encodes the screen with MediaCodec: prepareEncoder creates the codec's input surface and points
 * a MediaProjection VirtualDisplay at it, so the screen reaches the codec without passing through
 * this class. On capture start, a HandlerThread runs a FrameHandler that ticks every
 * frameIntervalMs to signal frames. Pause and resume cancel and reschedule those ticks and toggle
 * the codec's drop-input-frames parameter. Each written sample gets its timestamp rewritten from
 * the clock. prepareEncoder must run before capture starts, since it sets frameIntervalMs.
 */
package com.talrario.screen.recorder.media.capture;

import android.annotation.TargetApi;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.os.HandlerThread;
import android.view.Surface;

import com.talrario.screen.recorder.media.encoder.video.BaseEncoder;
import com.talrario.screen.recorder.utils.Logger;

import java.nio.ByteBuffer;

/**
 * video encoder based on MediaCodec<br>
 * it use MediaProjection(API >= 21) to capture screen
 */
@TargetApi(21)
public class ScreenEncoder extends BaseEncoder {
    /**
     * -1 unless given; passed unchanged to createInputSurface.
     */
    private int surfaceWidth = -1, surfaceHeight = -1;
    private final int dpi;
    private MediaProjection projection;
    private Surface inputSurface;
    private VirtualDisplay virtualDisplay;

    private HandlerThread captureThread;
    private FrameHandler captureHandler;
    /**
     * Package-private so FrameHandler can read it when rescheduling; set in prepareEncoder.
     */
    long frameIntervalMs;
    /**
     * Last timestamp handed out; keeps output times from going backwards.
     */
    private long lastPresentationUs = 0;

    /**
     * Constructor
     * @param projection MediaProjection instance
     * @param width The screen capturing width
     * @param height The screen capturing height
     * @param dpi Display DPI
     * @param bitrate Video bit rate
     * @param fps Video frame rate
     * @param surfaceWidth Encoder surface width
     * @param surfaceHeight Encoder surface height
     */
    public ScreenEncoder(final MediaProjection projection, final int width, final int height, final int dpi,
                         int bitrate, final int fps,
                         final int surfaceWidth, final int surfaceHeight) {
        super(width, height, bitrate, fps);
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        this.projection = projection;
        this.dpi = dpi;
    }

    public ScreenEncoder(final MediaProjection projection, final int width, final int height, final int dpi,
                         int bitrate, final int fps) {
        this(projection, width, height, dpi, bitrate, fps, -1, -1);
    }

    /**
     * @return false
     */
    @Override
    protected boolean usesSurfaceInput() {
        return false;
    }

    @Override
    public void release() {
        // The display is released before the surface it renders into.
        super.release();
        if (virtualDisplay != null)
            virtualDisplay.release();
        if (inputSurface != null)
            inputSurface.release();
    }

    /**
     * Create the encoder
     */
    @Override
    protected boolean prepareEncoder() {
        log("prepare: ");
        try {
            inputSurface = createInputSurface("video/avc", surfaceWidth, surfaceHeight);
            if (inputSurface == null){
                Logger.log("MediaScreenEncoder", "prepare error");
                return false;
            }
            virtualDisplay = projection.createVirtualDisplay(
                    "Capturing Display", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    inputSurface, null, null);
            this.codec.start();
            // fps 30 gives 33 ms; fps 0 divides to float infinity, which casts to Long.MAX_VALUE.
            frameIntervalMs = (long) (1000f / fps);
            log("prepare finishing");
        } catch (Exception e) {
            e.printStackTrace();
            log("prepare error");
            return false;
        }
        return true;
    }

    @Override
    protected void onStartCapture() {
        captureThread = new HandlerThread("ScreenCaptureThread");
        captureThread.start();
        captureHandler = new FrameHandler(this, captureThread.getLooper());
        captureHandler.removeCallbacksAndMessages(null);
        // The first tick comes one interval after start; FrameHandler then schedules each next
        // one.
        captureHandler.sendEmptyMessageDelayed(0, frameIntervalMs);
    }

    @Override
    protected void onStopCapture() {
        Logger.log("MediaScreenEncoder", "stopRecording:");
        // Expects onStartCapture to have run; otherwise captureHandler is null here.
        captureHandler.removeCallbacksAndMessages(null);
        captureThread.quit();
    }

    @Override
    protected void onPauseCapture() {
        captureHandler.removeCallbacksAndMessages(null);
        // The codec drops surface input while paused; onResumeCapture sets the parameter back to
        // 0.
        setCodecParameter("drop-input-frames", 1);
    }

    @Override
    protected void onResumeCapture() {
        captureHandler.removeCallbacksAndMessages(null);
        captureHandler.sendEmptyMessageDelayed(0, frameIntervalMs);
        setCodecParameter("drop-input-frames", 0);
    }

    @Override
    protected void writeSampleData(int track, ByteBuffer byteBuf, MediaCodec.BufferInfo bufferInfo) {
        // Every sample's time is replaced by the clock time elapsed since startTimeUs.
        bufferInfo.presentationTimeUs = nextPresentationUs();
        super.writeSampleData(track, byteBuf, bufferInfo);
    }

    /**
     * request to stop encoding
     */
    @Override
    public boolean signalEndOfStream() {
        // Only the first call signals; eosRequested is set even if the codec throws or is null, so
        // later calls return at once.
        if (!eosRequested) {
            Logger.log("MediaScreenEncoder", "sending EOS to encoder");
            if (this.codec != null) {
                try {
                    this.codec.signalEndOfInputStream();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            eosRequested = true;
        }
        return true;
    }


    /**
     * get next encoding presentationTimeUs, never earlier than the previous one
     */
    private long nextPresentationUs() {
        final long presentationTimeUs;
        synchronized (lock) {
            // startTimeUs is read under lock. With startTimeUs 1,000,000 and nanoTime
            // 1,500,000,000 this yields 500,000; a later 499,990 would return 500,000 again.
            presentationTimeUs = System.nanoTime() / 1000L - startTimeUs;
        }

        if (presentationTimeUs < lastPresentationUs) {
            return lastPresentationUs;
        } else {
            return lastPresentationUs = presentationTimeUs;
        }
    }

}
