/*
 * Maps each decoration to the BaseDecoration that renders it, so a target can live across frames.
 * takeTarget removes and returns the cached target, or builds one with DecorationSelector. The
 * drawer puts it back only while it stays in range. All three methods synchronize on this
 * instance.
 */
package com.talrario.screen.recorder.media.render.overlay.decoration.drawer;

import com.talrario.screen.recorder.media.decoration.BaseDecoration;
import com.talrario.screen.recorder.media.decoration.DecorationSelector;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;

import java.util.HashMap;
import java.util.Map;

class DecorationTargetCache {
    final DecorationDrawer drawer;
    /**
     * Decoration does not override equals or hashCode, so keys match by object identity.
     */
    private final Map<Decoration, BaseDecoration> targets;

    DecorationTargetCache(DecorationDrawer drawer) {
        this.drawer = drawer;
        targets = new HashMap<>();
    }

    synchronized BaseDecoration takeTarget(Decoration decoration) {
        // Removing rather than reading means one caller holds a target at a time until it is put
        // back.
        BaseDecoration target = targets.remove(decoration);
        if (target == null) {
            target = DecorationSelector.select(decoration);
        }

        return target;
    }

    synchronized void putTarget(Decoration decoration, BaseDecoration target) {
        targets.put(decoration, target);
    }

    synchronized void releaseAll() {
        for (Map.Entry<Decoration, BaseDecoration> entry : targets.entrySet()) {
            BaseDecoration target = entry.getValue();
            if (target != null) {
                target.reset();
            }
        }

        targets.clear();
    }
}
