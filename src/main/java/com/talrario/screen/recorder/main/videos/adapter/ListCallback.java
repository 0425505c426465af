/*
 * These are the callbacks that VideoListAdapter's owner implements to report removals, counts and
 * selection, and to answer path lookups.
 */
package com.talrario.screen.recorder.main.videos.adapter;

public interface ListCallback {
    void onItemRemoved(int position);

    void onCountChanged(int count);

    int indexOfPath(String path);

    boolean isSelectable();

    void onSelectionStart();

    void onSelectionChanged(int count);
}
