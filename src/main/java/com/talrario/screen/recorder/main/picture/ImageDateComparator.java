package com.talrario.screen.recorder.main.picture;

import java.util.Comparator;

/**
 * Raw Comparator. Any element that is not a PictureItem throws ClassCastException.
 */
class ImageDateComparator implements Comparator {
    final PictureListFragment fragment;


    ImageDateComparator(PictureListFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((PictureItem) o1, (PictureItem) o2);
    }

    // Descending order; the long difference is clamped to -1..1 before the int cast
    public int compareItems(PictureItem first, PictureItem second) {
        // For example, timestamps 5000 and 2000 give 2000 - 5000 = -3000, which clamps to -1, so
        // 5000 sorts first.
        return (int) Math.max(Math.min(second.getDateAdded() - first.getDateAdded(), 1L), -1L);
    }
}
