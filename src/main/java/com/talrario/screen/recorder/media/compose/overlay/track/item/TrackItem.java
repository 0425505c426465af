/*
 * Plain holder of a value, its inclusive time range and a type string.
 */
package com.talrario.screen.recorder.media.compose.overlay.track.item;

import android.util.Pair;

public class TrackItem<T> {

    public T value;

    public Pair<Long, Long> timeRange;
    public String type;

    /**
     * No setter exists, so isEnabled and isActive both always return true.
     */
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isActive() {
        return enabled;
    }
}
