/*
 * A MediaGroup that collects items through addItem without ordering them, then orders them in
 * place with PickerItemComparator when sortItems is called.
 */
package com.talrario.screen.recorder.main.picture.picker.entity;

import com.talrario.screen.recorder.main.picture.picker.callback.PickerItemComparator;

import java.util.Collections;

public class SortedMediaGroup<T> extends MediaGroup {
    public SortedMediaGroup() {
    }

    public void addItem(T item) {
        this.items.add(item);
    }

    public void sortItems() {
        Collections.sort(this.items, new PickerItemComparator());
    }
}
