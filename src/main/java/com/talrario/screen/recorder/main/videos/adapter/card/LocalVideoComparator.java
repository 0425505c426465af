/*
 * Casts each item's data to LocalVideoInfo, so this comparator applies only to lists of
 * TYPE_NORMAL_VIDEO cards.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import java.util.Comparator;

/**
 * Orders local videos by modification time, newest first.
 */
class LocalVideoComparator implements Comparator<CardItem> {

    final LocalVideoLoader loader;

    LocalVideoComparator(LocalVideoLoader localVideoLoader) {
        loader = localVideoLoader;
    }

    @Override public int compare(CardItem o1, CardItem o2) {
        return compareItems(o1, o2);
    }

    public int compareItems(CardItem i1, CardItem i2) {
        LocalVideoInfo info1 = (LocalVideoInfo) i1.getData();
        LocalVideoInfo info2 = (LocalVideoInfo) i2.getData();
        // The long difference is clamped to -1..1 before the int cast. For example, times 1000 and
        // 5000 give 4000, which is clamped to 1 and places i1 after i2.
        long value = info2.modifiedTime - info1.modifiedTime;
        value = Math.min(value, 1L);
        value = Math.max(value, -1L);
        return (int) value;
    }
}
