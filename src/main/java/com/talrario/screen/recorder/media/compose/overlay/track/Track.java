/*
 * Wraps a single TrackItem and reports it as current while the elapsed time falls inside the
 * item's range.
 */
package com.talrario.screen.recorder.media.compose.overlay.track;

import android.util.Pair;

import com.talrario.screen.recorder.media.compose.overlay.track.item.TrackItem;

public class Track {

    private TrackItem sourceItem;
    private long startTime;

    public Track(TrackItem sourceItem) {
        this.sourceItem = sourceItem;
        this.startTime = -1;
    }

    // Times are measured from the first non-negative time asked for
    public TrackItem getItemAt(long time) {
        if (time >= 0) {
            if (startTime < 0) {
                // Set once: negative times never set it, and later calls never move it.
                startTime = time;
            }
            time = time - startTime;
            Pair<Long, Long> timeRange = sourceItem.timeRange;
            // Both ends are inclusive. If the first call is at 5000 and the range is (1000, 3000),
            // a call at 7000 gives 2000 and returns the item, and a call at 8001 gives 3001 and
            // returns null.
            if (time >= timeRange.first && time <= timeRange.second) {
            	return sourceItem;
            }
        }
        return null;
    }

    public boolean isActive() {
        return sourceItem.isActive();
    }
}
