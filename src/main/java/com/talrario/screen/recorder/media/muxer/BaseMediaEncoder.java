/*
 * Base class for encoders that feed a muxer. It keeps one MuxerEventListener and delivers each
 * event either directly on the calling thread or, when a Handler with a looper was given, as a
 * Runnable posted to that handler. A stopped flag guarded by this object's monitor lets
 * awaitFinished block until markFinished runs. stop calls markFinished by default, and reset
 * clears the flag for another run.
 */
package com.talrario.screen.recorder.media.muxer;

import android.media.MediaFormat;
import android.os.Handler;

import com.talrario.screen.recorder.media.util.OutputBuffer;

public abstract class BaseMediaEncoder {
    /**
     * Null means events are delivered synchronously.
     */
    private Handler handler = null;
    /**
     * Guards assignment of the listener and handler, separately from the monitor used for stopped.
     */
    private final Object lock = new Object();
    private MuxerEventListener listener;
    private boolean stopped = false;
    public int trackIndex;

    public abstract boolean isAudio();

    /**
     * Clears stopped so that awaitFinished waits again; it always returns true here.
     */
    public boolean reset() {
        this.stopped = false;
        return true;
    }

    public void onPrepare() {
    }

    public void stop() {
        markFinished();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onFlush() {
    }

    public void onRelease() {
    }

    public void setLimit(int maxFrameCount) {
    }

    public int getTrackIndex() {
        return this.trackIndex;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getBitrate() {
        return 0;
    }

    public void onBuffer(OutputBuffer outputBuffer) {
    }

    public int getFrameCount() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    /**
     * onFinished runs before the flag is set, so its work is done by the time awaitFinished
     * returns.
     */
    public final void markFinished() {
        onFinished();
        synchronized (this) {
            this.stopped = true;
            notifyAll();
        }
    }

    protected void onFinished() {
    }

    /**
     * Calls stop first, then blocks until stopped is set. With the default stop this is immediate,
     * while a subclass that overrides stop keeps this call waiting until it calls markFinished. An
     * interrupt ends the wait without setting the flag.
     */
    public void awaitFinished() {
        stop();
        synchronized (this) {
            try {
                while (!this.stopped) {
                    wait();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    public void setListener(MuxerEventListener listener) {
        setListener(listener, null);
    }

    public void setListener(MuxerEventListener listener, Handler handler) {
        synchronized (this.lock) {
            this.listener = listener;
            // A handler without a looper is treated as none, so events go direct.
            if (handler == null || handler.getLooper() == null) {
                this.handler = null;
            } else {
                this.handler = handler;
            }
        }
    }

    MuxerEventListener getListener() {
        MuxerEventListener muxerEventListener;
        synchronized (this.lock) {
            muxerEventListener = this.listener;
        }
        return muxerEventListener;
    }

    protected void notifyStart() {
        MuxerEventListener listener = getListener();
        if (listener != null) {
            if (this.handler != null) {
                this.handler.post(new SourceStartRunnable(this, listener));
            } else {
                listener.onStart(this, isAudio());
            }
        }
    }

    public void notifyStop() {
        MuxerEventListener listener = getListener();
        if (listener != null) {
            if (this.handler != null) {
                this.handler.post(new StopNotifier(this, listener));
            } else {
                listener.onStop(this, isAudio());
            }
        }
    }

    public void notifyError(Exception error) {
        MuxerEventListener listener = getListener();
        if (listener != null) {
            if (this.handler != null) {
                this.handler.post(new ErrorNotifier(this, listener, error));
            } else {
                listener.onError(this, isAudio(), error);
            }
        }
    }

    protected void notifyFormatChanged(MediaFormat format) {
        MuxerEventListener listener = getListener();
        if (listener != null) {
            if (this.handler != null) {
                this.handler.post(new FormatNotifier(this, listener, format));
            } else {
                listener.onFormatSet(this, isAudio(), format);
            }
        }
    }

    /**
     * The track index is known only on a direct call; with no listener or with a posted event this
     * returns 0.
     */
    protected int notifyTrackAdded(MediaFormat format) {
        MuxerEventListener listener = getListener();
        if (listener == null) {
            return 0;
        }
        if (this.handler != null) {
            this.handler.post(new FormatRunnable(this, listener, format));
            return 0;
        }
        return listener.onTrackAdded(this, isAudio(), format);
    }

    /**
     * Returns false only when no listener is set; a posted buffer counts as delivered once it is
     * queued.
     */
    protected boolean notifyBuffer(OutputBuffer outputBuffer) {
        MuxerEventListener listener = getListener();
        if (listener == null) {
            return false;
        }
        if (this.handler != null) {
            this.handler.post(new SampleRunnable(this, listener, outputBuffer));
        } else {
            listener.onBufferAvailable(this, isAudio(), outputBuffer);
        }
        return true;
    }

    public void notifyFinish() {
        MuxerEventListener listener = getListener();
        if (listener != null) {
            if (this.handler != null) {
                this.handler.post(new FinishNotifier(this, listener));
            } else {
                listener.onFinish(this, isAudio());
            }
        }
    }
}
