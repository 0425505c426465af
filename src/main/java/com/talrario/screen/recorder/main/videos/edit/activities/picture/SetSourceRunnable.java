/*
 * Loads the dialog's picture path into its picture view, then posts HideProgressRunnable to the
 * main thread so the loading bar is hidden afterwards.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class SetSourceRunnable implements Runnable {
    final PartPictureDialog dialog;

    SetSourceRunnable(PartPictureDialog partPictureDialog) {
        this.dialog = partPictureDialog;
    }

    @Override
    public void run() {
        dialog.pictureView.setSrcPath(dialog.picturePath);
        TaskRunner.runOnMainThread(new HideProgressRunnable(this));
    }
}
