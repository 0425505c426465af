package com.talrario.ad.video.cache2;

/**
 * The first constructor sets progress, duration and percentage and leaves data null; the second
 * sets data and leaves progress, duration and percentage at 0.
 */
public class TaskParams {
    public boolean muted;
    public boolean portrait;
    public Object data;
    public Object ad;
    public float percentage;
    public int progress;
    public int duration;

    public TaskParams(boolean muted, boolean portrait, int progress, int duration, float percentage, Object
            ad) {
        this.muted = muted;
        this.portrait = portrait;
        this.progress = progress;
        this.duration = duration;
        this.percentage = percentage;
        this.ad = ad;
    }

    public TaskParams(boolean muted, boolean portrait, Object data, Object ad) {
        this.muted = muted;
        this.portrait = portrait;
        this.data = data;
        this.ad = ad;
    }
}
