/*
 * Orders decorations by the start of their microsecond range; DecorationList uses it to sort its
 * copy.
 */
package com.talrario.screen.recorder.media.render.overlay.decoration;

import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.util.TimeUtils;

import java.util.Comparator;

class DecorationComparator implements Comparator {
    final DecorationList owner;

    DecorationComparator(DecorationList owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareStartTime((Decoration) lhs, (Decoration) rhs);
    }

    public int compareStartTime(Decoration lhs, Decoration rhs) {
        // The long difference is clamped to -1..1 before the int cast, so large gaps cannot
        // overflow: starts 5,000,000 and 1,000,000 give 4,000,000, which becomes 1.
        return (int) Math.max(Math.min(TimeUtils.startOf(lhs.rangeUs) - TimeUtils.startOf(rhs.rangeUs), 1), -1);
    }

}
