package com.talrario.screen.recorder.media.render;

import android.graphics.RectF;

import com.talrario.screen.recorder.media.clip.speed.SpeedClip;
import com.talrario.screen.recorder.media.compose.overlay.track.item.TrackItem;
import com.talrario.screen.recorder.media.util.ScaleType;

import java.util.List;

/**
 * The output and edit settings of one clip of a stitch: encoder size, rate, profile and level, the
 * source range (-1 for its start or end), and rotation, crop, scale, speed and effect.
 */
public class ImageProcessor {
    public int width;
    public int height;
    public int bitRate;
    public int frameRate;
    public int profile;
    public int level;
    public long startUs;
    public long endUs;
    public ScaleType scaleMode;
    public int rotation;
    public RectF cropRect;
    public boolean cropInside;
    public List<SpeedClip> effects;
    /** An effect drawn over the clip, or null. */
    public TrackItem filter;

    public ImageProcessor(int width, int height, int bitRate, int frameRate, int profile, int level,
                          long startUs, long endUs, ScaleType scaleMode) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.profile = profile;
        this.level = level;
        this.startUs = startUs;
        this.endUs = endUs;
        this.scaleMode = scaleMode;
    }
}
