/*
 * Bridges the processors of one MediaComposer to its MediaComposerListener and holds events back
 * until the composer's flags allow them. Formats wait until start() sets started, and buffers wait
 * until every expected track has a format and ready is set. Both waits poll every 10 ms on this
 * object and give up once running turns false.
 */
package com.talrario.screen.recorder.media.extract;

import android.media.MediaFormat;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class ComposerProcessorListener implements ProcessorListener {
    final MediaComposer composer;

    ComposerProcessorListener(MediaComposer composer) {
        this.composer = composer;
    }

    public void onStarted(BaseProcessor processor, boolean isAudio) {
        if (this.composer.listener != null) {
            this.composer.listener.onStarted(this.composer, isAudio);
        }
    }

    public void onFormatReceived(BaseProcessor processor, MediaFormat format, boolean isAudio) {
        Logger.log("dpor", "onOutputFormatReceived " + format + " " + isAudio + " " + this.composer.hasAudio + " " + this.composer.hasVideo);
        synchronized (this) {
            try {
                // An interrupt ends the wait early, and the check below then decides whether the
                // format is kept.
                while (this.composer.running && !this.composer.started) {
                    wait(10);
                }
            } catch (InterruptedException e) {
            }
            if (this.composer.running && this.composer.started) {
                if (isAudio) {
                    this.composer.audioFormat = format;
                } else {
                    this.composer.videoFormat = format;
                }
                // Ready needs a format for each expected track. With audio and video both
                // expected, a first video format alone leaves ready false, and the later audio
                // format completes the pair.
                if ((!this.composer.hasAudio || this.composer.audioFormat != null) && (!this.composer.hasVideo || this.composer.videoFormat != null)) {
                    Logger.log("dpor", "all onOutputFormatReceived " + format + " " + isAudio);
                    if (this.composer.listener != null) {
                        this.composer.listener.onFormatsReady(this.composer, this.composer.audioFormat, this.composer.videoFormat);
                    }
                    this.composer.ready = true;
                }
            }
        }
    }

    public void onBufferReceived(BaseProcessor processor, OutputBuffer buffer, boolean isAudio) {
        synchronized (this) {
            try {
                while (this.composer.running && !this.composer.ready) {
                    wait(10);
                }
            } catch (InterruptedException e) {
            }
            // Reached when the composer is stopped or the wait was interrupted before ready; the
            // buffer is released because nobody takes it.
            if (!this.composer.running || !this.composer.ready) {
                buffer.release();
                return;
            }
        }
        // The listener is read once so that the null check and the call use the same reference.
        MediaComposerListener listener = this.composer.listener;
        if (listener != null) {
            listener.onBuffer(this.composer, buffer, isAudio);
        } else {
            buffer.release();
        }
    }

    public void onStopped(BaseProcessor processor, boolean isAudio) {
        synchronized (this) {
            // A video processor that stops before any video format arrived means there is no video
            // track. hasVideo is cleared, and ready is set once audio is either not expected or
            // already has its format, so waiting audio buffers can flow without onFormatsReady
            // being called.
            if (!(this.composer.ready || isAudio || this.composer.videoFormat != null)) {
                this.composer.hasVideo = false;
                if (!this.composer.hasAudio || this.composer.audioFormat != null) {
                    this.composer.ready = true;
                }
            }
        }
        if (this.composer.listener != null) {
            this.composer.listener.onStopped(this.composer, isAudio);
        }
    }

    public void onError(BaseProcessor processor, Exception error, boolean isAudio) {
        if (this.composer.listener != null) {
            this.composer.listener.onError(this.composer, error, isAudio);
        }
    }
}
