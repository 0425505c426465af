package com.talrario.screen.recorder.media.encoder.video;

import com.talrario.screen.recorder.utils.Size;

/**
 * An H.264 encoder for edits: frames are drawn into its input surface with GL, each followed by
 * signalFrameAvailable. The size is rounded down to even numbers, which encoders need.
 */
public class VEncoder extends BaseEncoder {
    private final int profile;
    private final int level;

    public VEncoder(int width, int height, int bitRate, int frameRate, int profile, int level) {
        super(width & ~1, height & ~1, bitRate, frameRate);
        this.profile = profile;
        this.level = level;
    }

    @Override
    protected boolean usesSurfaceInput() {
        return true;
    }

    @Override
    protected boolean prepareEncoder() {
        if (createInputSurface("video/avc", width, height, profile, level) == null) {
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

    public Size getSize() {
        return new Size(width, height);
    }
}
