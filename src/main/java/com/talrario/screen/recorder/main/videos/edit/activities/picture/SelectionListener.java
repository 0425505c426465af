/*
 * Receives picks from both pickers and keeps a single background choice across the tabs. A pick in
 * one picker clears the other and shows the picked picture behind the player; clearing a selection
 * hides it.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.graphics.Bitmap;

class SelectionListener implements PictureSelectionListener {
    final BackgroundPictureActivity activity;

    SelectionListener(BackgroundPictureActivity pictureActivity) {
        activity = pictureActivity;
    }

    @Override
    public void onItemSelected(PicturePickerView picturePickerView, PictureItem pictureItem) {
        if (pictureItem != null) {
            // Clearing the other picker stops both tabs from showing a selected tile at once.
            if (picturePickerView == activity.localView) {
                activity.recommendedView.clearSelection(true);
            } else {
                activity.localView.clearSelection(true);
            }

            Bitmap loadBitmap = activity.loadBitmap(pictureItem);
            activity.showBackground(loadBitmap, pictureItem);
            activity.selectedItem = pictureItem;
        }
    }

    @Override
    public void onSelectionCleared(PicturePickerView picturePickerView) {
        activity.hideBackground();
    }
}
