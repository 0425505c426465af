package com.talrario.screen.recorder.media.encoder.video.crop;

import android.util.Pair;

import com.talrario.screen.recorder.media.compose.overlay.background.AudioSource;
import com.talrario.screen.recorder.media.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The background pictures laid under a video, each shown while the time is in its range (always
 * when its range is null). A null or empty list gives none.
 */
public class CropFilter {
    private final List<AudioSource> backgrounds = new ArrayList<>();

    public CropFilter(List<AudioSource> backgrounds) {
        if (backgrounds != null) {
            for (AudioSource background : backgrounds) {
                if (background != null && background.value != null) {
                    this.backgrounds.add(background);
                }
            }
        }
    }

    /** The first background shown at timeUs, or null. */
    public AudioSource getBackgroundAt(long timeUs) {
        synchronized (backgrounds) {
            for (AudioSource background : backgrounds) {
                if (background.timeRange == null || TimeUtils.isInRange(timeUs, background.timeRange)) {
                    return background;
                }
            }
        }
        return null;
    }

    /** True when a background shows at some time of the range. */
    public boolean containsRange(Pair<Long, Long> range) {
        synchronized (backgrounds) {
            for (AudioSource background : backgrounds) {
                if (background.timeRange == null || TimeUtils.overlaps(range, background.timeRange)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clear() {
        synchronized (backgrounds) {
            backgrounds.clear();
        }
    }
}
