/*
 * Orders media entities by the date they were added, newest first, for sorting with raw types;
 * arguments that are not MediaEntity fail the casts with ClassCastException.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;

import java.util.Comparator;

public class EntityOrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDateAdded((MediaEntity) o1, (MediaEntity) o2);
    }

    // Newer entities come first
    public int compareByDateAdded(MediaEntity entity1, MediaEntity entity2) {
        // Example: dates 5 and 9 give 1, so the entity dated 9 sorts ahead.
        return entity1.getDateAdded() < entity2.getDateAdded() ? 1
                : (entity1.getDateAdded() == entity2.getDateAdded() ? 0 : -1);
    }
}
