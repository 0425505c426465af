package com.talrario.screen.recorder.main.videos.edit.activities.decor;

/**
 * ItemManager listener
 */
public interface ItemListener<T> {
    /**
     * Handle touch event on an item.
     *
     * @param item The item been handled.
     * @param area The touch area.
     */
    void onItemTouch(T item, TouchArea area);

    /**
     * The selected item changed.
     *
     * @param oldItem The last selected item.
     * @param newItem The new selected item.
     */
    void onItemChanged(T oldItem, T newItem);
}
