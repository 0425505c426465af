/*
 * Runs a screen-capture loop on a thread of its own: run() reports onStart and feeds a
 * MediaProjection VirtualDisplay into a RotatingRenderer's surface. It then repeatedly paces to
 * the frame interval, waits for a frame, applies rotation and mirror state, renders and reports
 * onFrame. pause, resume and stop set volatile flags under lock and notify, which wakes either
 * wait. The source, encoder and audio setters must precede start(), since run() reads them during
 * setup; rotationSetting is reread each frame.
 */
package com.talrario.screen.recorder.media.capture;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;

import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.utils.Logger;

/**
 * The base rendering thread with frame rate control
 */
class CaptureThread implements Runnable {
    private MediaProjection projection;
    private final int dpi;
    private int width, height, fps = -1;
    private long frameDelayMs;
    private final Object lock = new Object();
    private DecorationList surfaceSource;
    private CropFilter encoder;
    /**
     * Caps both the pacing delay and the time each frame wait may take.
     */
    private long maxWaitMs = 200L;
    private CaptureCallback callback;
    private boolean audioEnabled = false;
    private int rotationSetting = 0;
    private volatile boolean stopped = false, paused = false;
    private volatile boolean mirrored = false;
    /**
     * -1 means no frame since the loop began or since the last pause, which makes both
     * remaining-time helpers return 0.
     */
    private long lastFrameTimeMs = -1L;

    CaptureThread(MediaProjection projection, int width, int height, int dpi, int fps) {
        super();
        this.projection = projection;
        this.dpi = dpi;
        this.width = width;
        this.height = height;
        this.fps = fps;
        // fps 30 gives 33 ms; fps 2 gives 500, capped to 200; fps 0 gives float infinity, cast to
        // Long.MAX_VALUE, then capped to 200.
        this.frameDelayMs = Math.min((long)(1.0f*1000L/fps), maxWaitMs);
    }

    void setSurfaceSource(DecorationList surfaceSource) {
        this.surfaceSource = surfaceSource;
    }

    void setEncoder(CropFilter encoder) {
        this.encoder = encoder;
    }

    void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    void setRotationSetting(int rotationSetting) {
        this.rotationSetting = rotationSetting;
    }

    public void start() {
        stopped = false;
        new Thread(this, "ScreenCaptureTask").start();
    }

    public void resume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    public void pause() {
        synchronized (lock) {
            paused = true;
            lock.notifyAll();
        }
    }

    public void stop() {
        synchronized (lock) {
            stopped = true;
            lock.notifyAll();
        }
    }

    /**
     * Only sets the mirrored flag, which the loop passes to setMirrorState on each frame;
     * cancelStop clears it.
     */
    public void requestStop() {
        mirrored = true;
    }

    public void cancelStop() {
        mirrored = false;
    }

    public void setCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    /**
     * main loop
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    @Override
    public void run() {
        boolean hasError = false;
        try {
            // A failing onStart ends the thread before anything is created, so no cleanup or
            // onStop follows.
            if (callback != null) {
                callback.onStart(this);
            }
        } catch (Exception e) {
            reportError(e);
            return;
        }

        RotatingRenderer renderer = null;
        VirtualDisplay display = null;
        try {
            renderer = new RotatingRenderer(width, height);
            renderer.setMirrored(audioEnabled);
            renderer.setInputFilter(surfaceSource);
            renderer.setOutputFilter(encoder);
            display = projection.createVirtualDisplay(
                    "Capturing Display", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    renderer.getSurface(), null, null);
            Logger.log("sct", "screen capture loop:display=" + display);
        } catch (Exception e) {
            hasError = true;
            stopped = true;
            reportError(e);
        }

        if (!hasError) {
            // The first wait after setup passes -1 instead of a computed time; later waits use
            // what remains of maxWaitMs since the last frame.
            boolean skipCurrentFrame = true;
            lastFrameTimeMs = -1L;
            for (; !stopped; ) {
                try {
                    if (waitForNextFrame()) {
                        renderer.waitForFrame(skipCurrentFrame ? -1 : remainingMaxWaitMs());
                        skipCurrentFrame = false;
                        // Taken after the wait, this timestamp drives both the pacing delay and
                        // the next wait limit.
                        lastFrameTimeMs = System.currentTimeMillis();
                        renderer.updateRotation(rotationSetting);
                        renderer.setMirrorState(mirrored);
                        renderer.render(0L);
                        if (callback != null) {
                            callback.onFrame(this);
                        }
                    }
                } catch (Exception e) {
                    hasError = true;
                    reportError(e);
                    break;
                }
            }
        }
        // Cleanup runs after the loop on both normal and error paths; onStop is then reported only
        // if there was no earlier error, since onError has already gone out.
        if (renderer != null) {
            renderer.release();
        }
        if (display != null) {
            display.release();
        }
        if (surfaceSource != null) {
            surfaceSource.clear();
        }
        if (encoder != null) {
            encoder.clear();
        }
        try {
            if (!hasError && callback != null) {
                callback.onStop(this);
            }
        } catch (Exception e) {
            reportError(e);
        }
    }

    private void reportError(Exception e) {
        if (callback != null) {
            callback.onError(this, e);
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    private boolean waitForNextFrame() {
        try {
            if (!stopped && paused) {
                if (paused) {
                    lastFrameTimeMs = -1L;
                }
                synchronized (lock) {
                    while (!stopped && paused) {
                        lock.wait();
                    }
                }
            }
            long timeout = remainingDelayMs();
            // Recomputed on each pass since notifyAll or a spurious wakeup can end the wait early;
            // e.g. with a 33 ms delay and the last frame 10 ms ago, it waits 23 ms.
            if (!stopped && timeout > 0L) {
                synchronized (lock) {
                    for (; !stopped; ) {
                        timeout = remainingDelayMs();
                        if (timeout <= 0L) {
                            break;
                        }
                        lock.wait(timeout);
                    }
                }
            }
            if (stopped) {
                return false;
            }
            // A pause arriving during the delay returns false, so the loop comes back and blocks
            // in the pause wait.
            return !paused;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private long remainingDelayMs() {
        return lastFrameTimeMs == -1L ? 0L : Math.max(0L, (frameDelayMs - (System.currentTimeMillis() - lastFrameTimeMs)));
    }

    private long remainingMaxWaitMs() {
        // Same as remainingDelayMs but with maxWaitMs: a frame 150 ms ago leaves 50 ms, and one
        // 250 ms ago leaves 0.
        return lastFrameTimeMs == -1L ? 0L : Math.max(0L, (maxWaitMs - (System.currentTimeMillis() - lastFrameTimeMs)));
    }

}
