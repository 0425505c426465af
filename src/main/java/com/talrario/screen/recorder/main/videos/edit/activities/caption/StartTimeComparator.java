/*
 * Orders caption entries by ascending start time, for sorting captions into playback order.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.config.CaptionEntry;

import java.util.Comparator;

class StartTimeComparator implements Comparator<CaptionEntry> {
    final CaptionEditorFragment outer;

    StartTimeComparator(CaptionEditorFragment outer) {
        this.outer = outer;
    }

    @Override
    public int compare(CaptionEntry o1, CaptionEntry o2) {
        return compareStartTimes(o1, o2);
    }

    public int compareStartTimes(CaptionEntry thisEntry, CaptionEntry thatEntry) {
        long startDiff = thisEntry.startTime - thatEntry.startTime;
        // Clamping the long difference to -1..1 before the int cast keeps large gaps correct: a
        // difference of 5,000,000,000 becomes 1, not a truncated value.
        return (int) Math.max(Math.min(startDiff, 1L), -1L);
    }
}
