/*
 * Casts data to RepairVideoInfo, so this comparator sorts only TYPE_REPAIR_VIDEO cards.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import java.util.Comparator;

/**
 * Orders repairable videos by modification time, newest first.
 */
class RepairVideoComparator implements Comparator<CardItem> {

    final RepairVideoLoader loader;

    RepairVideoComparator(RepairVideoLoader repairVideoLoader) {
        loader = repairVideoLoader;
    }

    @Override public int compare(CardItem o1, CardItem o2) {
        return compareItems(o1, o2);
    }

    public int compareItems(CardItem i1, CardItem i2) {
        RepairVideoInfo info1 = (RepairVideoInfo) i1.getData();
        RepairVideoInfo info2 = (RepairVideoInfo) i2.getData();
        // Clamping to -1..1 keeps a large long gap from changing sign in the int cast. A newer i2
        // gives 1, which moves i1 later.
        long value = info2.lastModified - info1.lastModified;
        value = Math.min(value, 1L);
        value = Math.max(value, -1L);
        return (int) value;
    }
}
