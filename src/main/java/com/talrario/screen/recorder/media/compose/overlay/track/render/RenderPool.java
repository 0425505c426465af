/*
 * Caches one background target per TrackItem, so repeated frames for the same item reuse it
 * instead of building a new one.
 */
package com.talrario.screen.recorder.media.compose.overlay.track.render;

import com.talrario.screen.recorder.media.compose.overlay.track.item.TrackItem;
import com.talrario.screen.recorder.media.background.target.BackgroundTarget;
import com.talrario.screen.recorder.media.background.target.BitmapBackgroundTarget;

import java.util.HashMap;
import java.util.Map;

class RenderPool {

    final TrackRenderer2 owner;
    /**
     * Keys compare by identity, since TrackItem defines no equals or hashCode.
     */
    private final Map<TrackItem, BackgroundTarget> pool;

    RenderPool(TrackRenderer2 owner) {
        this.owner = owner;
        pool = new HashMap<>();
    }

    synchronized BackgroundTarget acquire(TrackItem sourceItem) {
        // Removing the entry rather than reading it means a target belongs to one caller until
        // store puts it back.
        BackgroundTarget pooled = pool.remove(sourceItem);
        if (pooled == null) {
            pooled = new BitmapBackgroundTarget();
            pooled.setConfig(sourceItem);
        }
        return pooled;
    }

    synchronized void store(TrackItem sourceItem, BackgroundTarget target) {
        pool.put(sourceItem, target);
    }

    /**
     * Releases every pooled target before dropping them all; a target that is acquired and not yet
     * stored is not reached.
     */
    synchronized void releaseAll() {
        for (Map.Entry<TrackItem, BackgroundTarget> entry: pool.entrySet()) {
            BackgroundTarget target = entry.getValue();
            if (target != null) {
                target.release();
            }
        }
        pool.clear();
    }
}
