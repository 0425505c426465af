/*
 * Mutable holder for one piece of a stitched timeline: its payload, a microsecond time range,
 * volume, rotation, crop, effects and display flags. The type field chooses how the payload is
 * read, tested by isVideo and isBitmap.
 */
package com.talrario.screen.recorder.media;

import android.graphics.RectF;

import com.talrario.screen.recorder.media.clip.speed.SpeedClip;
import com.talrario.screen.recorder.media.compose.overlay.track.item.TrackItem;
import com.talrario.screen.recorder.media.util.ScaleType;

import java.util.List;

/**
 * Hold the segments cut data
 */
public class CutSegment<T> {
    public long startUs;
    public long endUs;
    public float volume;
    public int rotation;
    public List<SpeedClip> effects;
    // 1: video buffer, 16: bitmap
    public int type = 1;
    /**
     * Payload: a source path String for the ranges MediaCutter builds, or a Bitmap for its header
     * and tail segments.
     */
    public T data;
    public ScaleType scaleType;
    public boolean visible;
    public boolean enabled;
    public TrackItem filter;
    public boolean cropInside;
    public RectF cropRect;

    public CutSegment(T data, long startUs, long endUs, float volume, int rotation, RectF crop, boolean inside,
            List<SpeedClip> effects) {
        this.data = data;
        this.startUs = startUs;
        this.endUs = endUs;
        this.volume = volume;
        this.rotation = rotation;
        this.cropRect = crop;
        this.cropInside = inside;
        this.effects = effects;
        // New segments start visible and enabled, with an unknown scale type and no filter;
        // createImageSegment changes these afterwards.
        visible = true;
        enabled = true;
        scaleType = ScaleType.UNKNOWN;
    }

    public boolean isVideo() {
        return type == 1;
    }

    public boolean isBitmap() {
        return type == 16;
    }
}
