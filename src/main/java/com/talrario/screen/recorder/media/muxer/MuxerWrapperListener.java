/*
 * Connects encoders to a MediaMuxerWrapper. Track formats become muxer tracks, buffers are held
 * until the muxer has started and are then written, and stop, error and finish events are passed
 * on to the wrapper's source bookkeeping.
 */
package com.talrario.screen.recorder.media.muxer;

import android.media.MediaFormat;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class MuxerWrapperListener implements MuxerEventListener {
    final MediaMuxerWrapper composer;

    MuxerWrapperListener(MediaMuxerWrapper composer) {
        this.composer = composer;
    }

    public void onStart(BaseMediaEncoder baseMediaEncoder, boolean isAudio) {
    }

    public void onStop(BaseMediaEncoder encoderListener, boolean isAudio) {
        Logger.log("MediaMuxerWrapper", "onStop " + isAudio);
        // Once the muxer runs, the stop counts toward its stopped sources; before that, the source
        // for this track type is released instead.
        if (this.composer.started) {
            this.composer.onSourceStopped();
        } else {
            this.composer.releaseSource(isAudio);
        }
    }

    public void onError(BaseMediaEncoder baseMediaEncoder, boolean isAudio, Exception error) {
        Logger.log("MediaMuxerWrapper", "onError " + isAudio);
        this.composer.muxError = false;
        this.composer.notifyError(error);
        if (this.composer.started) {
            this.composer.onSourceStopped();
        } else {
            this.composer.releaseSource(isAudio);
        }
    }

    public void onFormatSet(BaseMediaEncoder baseMediaEncoder, boolean isAudio, MediaFormat mediaFormat) {
    }

    public int onTrackAdded(BaseMediaEncoder encoderListener, boolean isAudio, MediaFormat format) {
        // MediaMuxer accepts only 0, 90, 180 or 270 as an orientation hint, so a value such as 45
        // is skipped and the track is added without one.
        if (!isAudio && format.containsKey("rotation-degrees")) {
            synchronized (this.composer) {
                if (this.composer.muxer != null) {
                    int rotation = format.getInteger("rotation-degrees");
                    if (rotation == 0 || rotation == 90 || rotation == 180 || rotation == 270) {
                        this.composer.muxer.setOrientationHint(rotation);
                    }
                }
            }
        }
        int track = this.composer.addTrack(format);
        this.composer.onSourceStarted();
        return track;
    }

    public void onBufferAvailable(BaseMediaEncoder baseMediaEncoder, boolean isAudio, OutputBuffer outputBuffer) {
        if (!this.composer.started) {
            // Wait for the muxer to start; drop the buffer if it never does.
            synchronized (this.composer) {
                // Each pass waits up to 100 ms on the wrapper's monitor, and the loop ends early
                // once the wrapper is stopped or an interrupt arrives.
                while (!this.composer.stopped && !this.composer.started) {
                    Logger.log("MediaMuxerWrapper", "wait muxer ready isaudio:" + isAudio);
                    try {
                        this.composer.wait(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                if (!this.composer.started) {
                    outputBuffer.release();
                    return;
                }
            }
        }
        // Called outside the monitor, so threads waiting on the wrapper are not held during the
        // write.
        this.composer.writeSample(outputBuffer);
    }

    public void onFinish(BaseMediaEncoder encoderListener, boolean isAudio) {
        this.composer.onSourceFinished();
    }
}
