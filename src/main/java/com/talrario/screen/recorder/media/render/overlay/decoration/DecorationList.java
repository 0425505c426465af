/*
 * Keeps a private copy of the decorations, sorted by start time, and reports which ones cover a
 * given time. getActiveDecorations walks from the front. It permanently drops entries whose range
 * has ended and collects the ones covering the time. It stops at the first entry that is neither
 * ended nor covering. Dropped entries never come back, so later queries at earlier times will not
 * see them. Null or empty input leaves the list null, so queries then return null or false.
 */
package com.talrario.screen.recorder.media.render.overlay.decoration;

import android.util.Pair;

import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.util.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DecorationList {
    private final List<Decoration> decorations;

    public DecorationList(List<Decoration> decorations) {
        if (decorations == null || decorations.isEmpty()) {
            this.decorations = null;
        } else {
            this.decorations = new ArrayList<>(decorations.size());
            this.decorations.addAll(decorations);
            Collections.sort(this.decorations, new DecorationComparator(this));
        }
    }

    public List<Decoration> getActiveDecorations(long timeUs) {
        if (decorations == null) {
            return null;
        }

        List<Decoration> ret = new ArrayList<>();
        List<Decoration> deprecatedDecorations = new ArrayList<>();

        for (Decoration decoration : decorations) {
            if (TimeUtils.isAfterRange(timeUs, decoration.rangeUs)) {
                deprecatedDecorations.add(decoration);
            } else if (TimeUtils.isInRange(timeUs, decoration.rangeUs)) {
                ret.add(decoration);
            } else {
                // The list is sorted by start time, so once an entry is neither ended nor covering
                // timeUs, the walk stops there.
                break;
            }
        }

        // Removal happens after the loop, since removing while iterating the list would throw
        // ConcurrentModificationException.
        decorations.removeAll(deprecatedDecorations);

        // Callers get null, not an empty list, when nothing is active.
        return ret.size() > 0 ? ret : null;
    }

    public boolean containsRange(Pair<Long, Long> range) {
        if (decorations != null) {
            for (Decoration decoration : decorations) {
                if (TimeUtils.overlaps(range, decoration.rangeUs)) {
                    return true;
                }
            }
        }

        return false;
    }

    public void clear() {
        if (decorations != null) {
            decorations.clear();
        }
    }
}
