/*
 * Turns a bitmap from BitmapCallback into a selected PicturePickerView item. It clears the old
 * selection, inserts the item and caps the list, then reports the choice.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.graphics.Bitmap;

class BitmapResultListener implements BitmapCallback {
    final PicturePickerView owner;

    BitmapResultListener(PicturePickerView owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (bitmap != null) {
            owner.clearSelection(true);
            PictureItem newItem = new PictureItem();
            newItem.type = 4;
            newItem.selected = true;
            newItem.thumbnail = bitmap;
            // Index 1 keeps any existing first item in front; an empty list gets the new item at
            // 0.
            int insertIndex = owner.pictures.size() > 0 ? 1 : 0;
            // Above ten items the last one is dropped first, e.g. an 11-item list is still 11
            // after the add.
            if (owner.pictures.size() > 10) {
                owner.pictures.remove(owner.pictures.size() - 1);
                if (owner.adapter != null) {
                    owner.adapter.notifyItemRemoved(owner.pictures.size());
                }
            }
            owner.pictures.add(insertIndex, newItem);
            if (owner.adapter != null) {
                owner.adapter.notifyItemInserted(insertIndex);
            }
            owner.selectedPicture = newItem;
            if (owner.listener != null) {
                owner.listener.onItemSelected(owner, newItem);
            }
        }
    }
}
