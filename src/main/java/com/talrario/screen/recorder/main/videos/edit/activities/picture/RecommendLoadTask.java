/*
 * Fills PicturePickerView's list from the given item. In RECOMMENDED mode it puts a frame from
 * cropAndBlur, taken from the video at path and timestamp, at the head of the list. It then posts
 * HideProgressTask to the UI thread.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class RecommendLoadTask implements Runnable {
    final PicturePickerView owner;
    final PictureItem item;
    final String path;
    final long timestamp;

    RecommendLoadTask(PicturePickerView owner, PictureItem item, String path, long timestamp) {
        this.owner = owner;
        this.item = item;
        this.path = path;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        owner.populatePictures(item);
        if (owner.mode == PictureSource.RECOMMENDED) {
            Bitmap bitmap = owner.cropAndBlur(path, timestamp);
            if (bitmap != null) {
                PictureItem newItem = new PictureItem();
                newItem.type = 1;
                newItem.thumbnail = bitmap;
                // Only a passed item of type 1 marks the new frame selected; selectedPicture is
                // set to that passed item, not to newItem.
                if (item != null && item.type == 1) {
                    newItem.selected = true;
                    owner.selectedPicture = item;
                }
                // Index 0 puts the frame first, and BitmapResultListener's later insert at 1 keeps
                // it there.
                owner.pictures.add(0, newItem);
            }
        }
        // Posted whether or not a frame was added, so the progress bar is hidden in every case.
        TaskRunner.runOnUiThread(new HideProgressTask(this));
    }
}
