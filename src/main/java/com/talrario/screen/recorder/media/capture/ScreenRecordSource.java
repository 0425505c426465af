package com.talrario.screen.recorder.media.capture;

import android.media.projection.MediaProjection;
import android.view.Surface;

import com.talrario.screen.recorder.media.encoder.video.BaseEncoder;
import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.utils.Size;

/**
 * The screen as a video source, drawn through GL: a CaptureThread renders the virtual display's
 * frames, with decorations and a background filter, into the encoder's input surface.
 */
public class ScreenRecordSource extends BaseEncoder {
    private static final long STOP_WAIT_MS = 1000;

    private final MediaProjection projection;
    private final int dpi;
    private DecorationList decorations;
    private CropFilter filter;
    private boolean systemAudioEnabled;
    private CaptureMarker frameListener;
    private CaptureThread captureThread;
    private long lastPresentationUs;

    /** The encoder's input surface, which the capture thread draws into. */
    Surface encoderInput;
    /** Set by SessionCallback under lock while the capture loop runs. */
    boolean captureRunning;
    /** While set, rendered frames are not sent to the encoder. */
    volatile boolean dropFrames;

    public ScreenRecordSource(MediaProjection projection, int width, int height, int dpi, int bitrate, int fps) {
        super(width, height, bitrate, fps);
        this.projection = projection;
        this.dpi = dpi;
    }

    public void setDecorations(DecorationList decorations) {
        this.decorations = decorations;
    }

    public void setFilter(CropFilter filter) {
        this.filter = filter;
    }

    public void setSystemAudioEnabled(boolean enabled) {
        this.systemAudioEnabled = enabled;
    }

    public boolean isSystemAudioEnabled() {
        return systemAudioEnabled;
    }

    public void setFrameListener(CaptureMarker listener) {
        this.frameListener = listener;
    }

    public Size getOutputSize() {
        return new Size(width, height);
    }

    @Override
    protected boolean usesSurfaceInput() {
        return true;
    }

    @Override
    protected boolean prepareEncoder() {
        encoderInput = createInputSurface("video/avc", width, height);
        if (encoderInput == null) {
            return false;
        }
        try {
            codec.start();
            return true;
        } catch (Exception e) {
            log("start failed: " + e);
            release();
            return false;
        }
    }

    @Override
    protected void onStartCapture() {
        captureThread = new CaptureThread(projection, width, height, dpi, fps);
        captureThread.setSurfaceSource(decorations);
        captureThread.setEncoder(filter);
        captureThread.setCallback(new SessionCallback(this));
        captureThread.start();
    }

    /** Ends the capture loop and waits a while for it, so no frame follows end of stream. */
    @Override
    protected void onStopCapture() {
        if (captureThread == null) {
            return;
        }
        captureThread.stop();
        long deadline = System.currentTimeMillis() + STOP_WAIT_MS;
        synchronized (lock) {
            long left;
            while (captureRunning && (left = deadline - System.currentTimeMillis()) > 0) {
                try {
                    lock.wait(left);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }

    @Override
    protected void onPauseCapture() {
        if (captureThread != null) {
            captureThread.pause();
        }
    }

    @Override
    protected void onResumeCapture() {
        if (captureThread != null) {
            captureThread.resume();
        }
    }

    /** Time since start without the paused time, never earlier than the previous value. */
    long getPresentationTimeUs() {
        long now;
        synchronized (lock) {
            now = System.nanoTime() / 1000L - startTimeUs;
        }
        if (now < lastPresentationUs) {
            return lastPresentationUs;
        }
        return lastPresentationUs = now;
    }
}
