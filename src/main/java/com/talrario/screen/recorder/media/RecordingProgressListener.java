/*
 * Turns muxer events for a VideoStitcher into whole-percent progress reports. On save it reports
 * completion or cancellation to the stitcher's owner. After a failure it only deletes the output
 * file.
 */
package com.talrario.screen.recorder.media;

import java.io.File;

import com.talrario.screen.recorder.media.muxer.MuxerListener;
import com.talrario.screen.recorder.utils.FileUtils;

/**
 * 录制过程监听器。
 */
class RecordingProgressListener implements MuxerListener {
    final VideoStitcher owner;
    private int lastPercent;
    private long audioTimeUs;
    private long videoTimeUs;

    RecordingProgressListener(VideoStitcher stitcher) {
        this.owner = stitcher;
        lastPercent = 0;
        audioTimeUs = 0L;
        videoTimeUs = 0L;
    }

    @Override
    public void onSaved(String path, long um) {
        // running is cleared first; a cancelled run deletes its partial output before reporting
        // the cancel.
        this.owner.running = false;
        if (!owner.failed) {
            if (owner.cancelled) {
                FileUtils.deleteFile(new File(this.owner.outputPath));
                owner.owner.notifyCancel(owner);
            } else {
                this.owner.owner.notifyComplete(this.owner, this.owner.outputPath, um);
            }
        } else {
            FileUtils.deleteFile(new File(this.owner.outputPath));
        }
    }

    /**
     * A stop always deletes the output; the cancel is reported only when no failure was recorded.
     */
    @Override
    public void onStop() {
        if (!owner.failed) {
            FileUtils.deleteFile(new File(this.owner.outputPath));
            this.owner.owner.notifyCancel(owner);
        } else {
            FileUtils.deleteFile(new File(this.owner.outputPath));
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onProgress(long um, boolean isVideo) {
        if (isVideo) {
            videoTimeUs = um;
        } else {
            audioTimeUs = um;
        }
        // With audio, the mean of the latest audio and video times is used, so 4000 and 6000 give
        // 5000; the long division truncates before conversion to float.
        float totalUm = owner.hasAudio ?  (videoTimeUs + audioTimeUs) / 2 : um;
        // Divided straight by durationMs, so 5000 over 10000 gives 50; the result is then
        // truncated and capped at 100.
        float progress = totalUm / owner.durationMs * 100F;
        int percent = (int) progress;
        percent = percent > 100 ? 100 : percent;
        // Only a change in percent is reported, so updates that land on the same whole percent
        // send nothing.
        if (percent != lastPercent) {
            owner.owner.notifyProgress(owner, percent);
            lastPercent = percent;
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Exception e) {
        owner.handleError(e);
    }

    @Override
    public void onEnd() {
        // Ensures 100 is reported once at the end even if the last update fell short.
        if (lastPercent < 100) {
            owner.owner.notifyProgress(owner, 100);
            lastPercent = 100;
        }
    }
}
