/*
 * Orders SpeedItem entries by ascending start time for sorting the speed clips.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import com.talrario.screen.recorder.main.videos.edit.config.SpeedItem;

import java.util.Comparator;

class ClipTimeComparator implements Comparator<SpeedItem> {
    final SpeedVideoActivity owner;

    ClipTimeComparator(SpeedVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public int compare(SpeedItem o1, SpeedItem o2) {
        return compareStart(o1, o2);
    }

    public int compareStart(SpeedItem o1, SpeedItem o2) {
        long compare = o1.startTime - o2.startTime;
        // Clamps the long difference to -1, 0 or 1 before the int cast; for example 5000 - 2000
        // gives 1.
        return (int) Math.max(Math.min(compare, 1), -1);
    }
}
