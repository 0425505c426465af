/*
 * Relays extractor events to a VideoProcessor. Start reports done and the source format only when
 * no decoder is set. Stop reports stopped. Each buffer is retimed through frameChecker.mapTime and
 * accumulatePts and then offered to notifyBuffer.
 */
package com.talrario.screen.recorder.media.render;

import com.talrario.screen.recorder.media.extract.MediaExtractorWrapper;
import com.talrario.screen.recorder.media.util.OutputBuffer;

class SourceEncoderListener implements com.talrario.screen.recorder.media.extract.EncoderListener {

    final VideoProcessor owner;

    SourceEncoderListener(VideoProcessor owner){
        this.owner = owner;
    }

    @Override
    public void onStarted(MediaExtractorWrapper extractor, boolean isVideo) {
        if(owner.decoder == null) {
            owner.notifyDone();
            owner.notifyFormat(owner.sourceFormat);
        }
    }

    @Override
    public void onStopped(MediaExtractorWrapper extractor, boolean isVideo) {
        owner.notifyStopped();
    }

    @Override
    public void onBuffer(MediaExtractorWrapper extractor, boolean isVideo, OutputBuffer buffer) {
        // The mapped time is set on both timeUs and info.presentationTimeUs, so the two fields
        // agree.
        long pts = owner.frameChecker.mapTime(buffer.timeUs);
        buffer.timeUs = owner.accumulatePts(pts);
        buffer.info.presentationTimeUs = buffer.timeUs;

        // If notifyBuffer returns false, the buffer is released here.
        if (!owner.notifyBuffer(buffer)) {
            buffer.release();
        }
    }
}
