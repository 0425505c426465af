package com.talrario.screen.recorder.media.clip.speed;

import android.util.Pair;

/**
 * A stretch of the source, in microseconds, played at speed (2 = twice as fast).
 */
public class SpeedClip {
    public Pair<Long, Long> range;
    public float speed;

    public SpeedClip(Pair<Long, Long> range, float speed) {
        this.range = range;
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "SpeedClip<" + (range == null ? "null" : range.first + "~" + range.second) + " x" + speed + ">";
    }
}
