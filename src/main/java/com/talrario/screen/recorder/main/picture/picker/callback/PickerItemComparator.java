/*
 * Sorts picker items by ascending integer type, so lower values come first; equal types compare as
 * 0, which leaves their order to the sort. Arguments that are not TypedItem fail the cast.
 */
package com.talrario.screen.recorder.main.picture.picker.callback;

import com.talrario.screen.recorder.main.picture.picker.entity.TypedItem;

import java.util.Comparator;

public class PickerItemComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((TypedItem) o1, (TypedItem) o2);
    }

    public int compareItems(TypedItem entity1, TypedItem entity2) {
        return entity1.getType() > entity2.getType() ? 1
                : (entity1.getType() == entity2.getType() ? 0 : -1);
    }
}
