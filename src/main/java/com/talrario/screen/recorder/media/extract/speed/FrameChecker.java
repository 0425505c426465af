package com.talrario.screen.recorder.media.extract.speed;

import android.util.Pair;

import com.talrario.screen.recorder.media.clip.speed.SpeedClip;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps source times to output times under speed clips: a stretch played at speed s takes 1/s of
 * its source length in the output; time outside every clip passes unchanged.
 */
public class FrameChecker {
    private final List<SpeedClip> clips = new ArrayList<>();

    public FrameChecker(List<SpeedClip> clips) {
        if (clips != null) {
            for (SpeedClip clip : clips) {
                if (clip != null && clip.range != null && clip.speed > 0
                        && clip.range.second > clip.range.first) {
                    this.clips.add(clip);
                }
            }
        }
    }

    /**
     * The output time of source time timeUs.
     */
    public long mapTime(long timeUs) {
        double shift = 0;
        for (SpeedClip clip : clips) {
            long overlap = Math.min(timeUs, clip.range.second) - clip.range.first;
            if (overlap > 0) {
                shift += overlap * (1.0 / clip.speed - 1.0);
            }
        }
        return timeUs + Math.round(shift);
    }

    /**
     * The output length of the source stretch from startUs to endUs.
     */
    public long sliceDuration(long startUs, long endUs) {
        return mapTime(endUs) - mapTime(startUs);
    }

    /**
     * The speed at source time timeUs; 1 outside every clip.
     */
    public float rateAt(long timeUs) {
        for (SpeedClip clip : clips) {
            if (timeUs >= clip.range.first && timeUs < clip.range.second) {
                return clip.speed;
            }
        }
        return 1f;
    }

    /**
     * True when a clip that changes the speed overlaps the stretch, so its frames must be
     * re-timed rather than copied.
     */
    public boolean needsRebuild(Long startUs, Long endUs) {
        long start = startUs == null || startUs < 0 ? 0 : startUs;
        long end = endUs == null || endUs < 0 ? Long.MAX_VALUE : endUs;
        for (SpeedClip clip : clips) {
            if (clip.speed != 1f && clip.range.first < end && start < clip.range.second) {
                return true;
            }
        }
        return false;
    }
}
