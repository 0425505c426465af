/*
 * Relays MediaComposer events into its VideoStitcher. A stopped composer marks the owner's video
 * or audio side as pending under the owner's lock, and errors go to handleError. A formats report
 * configures and starts the owner's muxer, and each encoded buffer is retimed on the owner's
 * timeline and handed to the muxer.
 */
package com.talrario.screen.recorder.media;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.extract.MediaComposer;
import com.talrario.screen.recorder.media.extract.MediaComposerListener;
import com.talrario.screen.recorder.media.muxer.MediaFormatSource;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class EncoderListener implements MediaComposerListener {
    final VideoStitcher owner;

    EncoderListener(VideoStitcher stitcher) {
        owner = stitcher;
    }

    @Override
    public void onStarted(MediaComposer mediaComposer, boolean isVideo) {
    }

    @Override
    public void onStopped(MediaComposer mediaComposer, boolean isVideo) {
        synchronized (owner) {
            if (isVideo) {
                owner.videoPending = true;
            } else {
                owner.audioPending = true;
            }
        }
    }

    @Override
    public void onError(MediaComposer mediaComposer, Exception e, boolean isVideo) {
        owner.handleError(e);
    }

    @Override
    public void onFormatsReady(MediaComposer mediaComposer, MediaFormat audioFormat, MediaFormat videoFormat) {
        // Acts only while the muxer is not started, so reports after a successful start are
        // ignored.
        if (!this.owner.muxer.isStarted()) {
            try {
                if (audioFormat != null) {
                    owner.muxer.addSource(new MediaFormatSource(audioFormat));
                }

                if (videoFormat != null) {

                    // Rotation is reset to 0 before the track is added, so the muxed video track
                    // carries none from this format.
                    if (videoFormat.containsKey("rotation-degrees")) {
                        videoFormat.setInteger("rotation-degrees", 0);
                    }

                    owner.muxer.addSource(new MediaFormatSource(videoFormat));
                }

                owner.muxer.prepare();
                owner.muxer.start();

            } catch (Exception e) {
                e.printStackTrace();
                owner.handleError(e);
            }
        }
    }

    @Override
    public void onBuffer(MediaComposer audioComposer, OutputBuffer buffer, boolean isVideo) {
        // After a failure, buffers are only released, not written.
        if (owner.failed) {
            buffer.release();
        } else {
            // The retimed value is copied into info as well, so both timestamps agree.
            buffer.timeUs = owner.trackTimeline(buffer.timeUs, isVideo);
            buffer.info.presentationTimeUs = buffer.timeUs;
            // The first argument is the negation of isVideo, so it is true for audio buffers.
            owner.muxer.readSample(!isVideo, buffer);
        }
    }
}
