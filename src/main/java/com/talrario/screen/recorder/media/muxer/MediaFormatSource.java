/*
 * Feeds already-encoded samples described by one fixed MediaFormat into the muxer path, acting as
 * an encoder without encoding anything. reset announces the format, and onPrepare signals start
 * and registers the track. onBuffer then tags each sample with that track index and passes it on,
 * throwing if onPrepare has not run first.
 */
package com.talrario.screen.recorder.media.muxer;

import android.media.MediaFormat;

import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.OutputBuffer;

public class MediaFormatSource extends BaseMediaEncoder {
    private MediaFormat format;
    private boolean audio;
    private boolean started = false;

    public MediaFormatSource(MediaFormat format) {
        this.format = format;
        // Treated as audio when the MIME type starts with audio/, otherwise as video.
        audio = format.getString(MediaFormat.KEY_MIME)
                .startsWith("audio/");
    }

    @Override
    public boolean reset() {
        super.reset();
        MuxerEventListener panelListener = getListener();
        if (panelListener != null) {
            panelListener.onFormatSet(this, audio, format);
        }
        return true;
    }

    /**
     * notifyStart runs before the track is added, and trackIndex is only assigned when a listener
     * is present.
     */
    @Override
    public void onPrepare() {
        notifyStart();
        MuxerEventListener panelListener = getListener();
        if (panelListener != null) {
            trackIndex = panelListener.onTrackAdded(this, audio, format);
        }
        started = true;
    }

    @Override
    public void stop() {
        super.stop();
        notifyStop();
    }

    /**
     * A sample that notifyBuffer does not accept is released here, so no buffer stays held.
     */
    @Override
    public void onBuffer(OutputBuffer sample) {
        if (!started) {
            throw new IllegalStateException("MediaSimpleSource has not been started!");
        }
        sample.trackIndex = trackIndex;
        if (!notifyBuffer(sample)) {
            sample.release();
        }
    }

    @Override
    public boolean isAudio() {
        return audio;
    }

    @Override
    public int getWidth() {
        return MediaFormatUtil.getInt(format, MediaFormat.KEY_WIDTH, 0);
    }

    @Override
    public int getHeight() {
        return MediaFormatUtil.getInt(format, MediaFormat.KEY_HEIGHT, 0);
    }

    @Override
    public int getBitrate() {
        return MediaFormatUtil.getInt(format, MediaFormat.KEY_FRAME_RATE, 0);
    }

    @Override
    public int getFrameCount() {
        return MediaFormatUtil.getInt(format, MediaFormat.KEY_SAMPLE_RATE, 0);
    }

    @Override
    public int getDuration() {
        return MediaFormatUtil.getInt(format, MediaFormat.KEY_CHANNEL_COUNT, 0);
    }
}
