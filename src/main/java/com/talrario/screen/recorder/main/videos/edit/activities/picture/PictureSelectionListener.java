/*
 * Told when a PicturePickerView gets a selected item or loses its selection.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

public interface PictureSelectionListener {
    void onSelectionCleared(PicturePickerView picker);

    void onItemSelected(PicturePickerView picker, PictureItem item);
}
