/*
 * Base class for media processors that holds one optional ProcessorListener and forwards each
 * event to it, tagged with the subclass's isAudio result; every notify method returns true only
 * when a listener was set to receive the event.
 */
package com.talrario.screen.recorder.media.extract;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.util.OutputBuffer;

public abstract class BaseProcessor {
    private ProcessorListener listener;

    /**
     * Delegates to releaseResources, so subclasses put their cleanup there.
     */
    public void release() {
        releaseResources();
    }

    protected abstract boolean isAudio();

    public abstract void releaseResources();

    /**
     * Does nothing here; seeking is left to subclasses that override it.
     */
    public synchronized void seek(long timeUs) {
    }

    public void setListener(ProcessorListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false when no listener is set, meaning the error reached nobody.
     */
    public boolean notifyError(Exception e) {
        if (this.listener != null) {
            this.listener.onError(this, e, isAudio());
            return true;
        }
        return false;
    }

    public boolean notifyDone() {
        if (this.listener != null) {
            this.listener.onStarted(this, isAudio());
            return true;
        }
        return false;
    }

    protected boolean notifyStopped() {
        if (this.listener != null) {
            this.listener.onStopped(this, isAudio());
            return true;
        }
        return false;
    }

    public boolean notifyFormat(MediaFormat output) {
        if (this.listener != null) {
            this.listener.onFormatReceived(this, output, isAudio());
            return true;
        }
        return false;
    }

    public boolean notifyBuffer(OutputBuffer buffer) {
        if (this.listener != null) {
            this.listener.onBufferReceived(this, buffer, isAudio());
            return true;
        }
        return false;
    }
}
