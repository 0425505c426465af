/*
 * Task that fills the dialog's picture view from the dialog's path, either as the source path or
 * scaled to the given width and height, then hides the progress indicator.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.PartImageView;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class BitmapUpdateTask implements Runnable {
    final PartPictureDialog dialog;
    final boolean useSourcePath;
    final int width;
    final int height;

    BitmapUpdateTask(PartPictureDialog partPictureDialog, boolean useSource, int w, int h) {
        dialog = partPictureDialog;
        useSourcePath = useSource;
        width = w;
        height = h;
    }

    @Override
    public void run() {
        // A missing picture view skips loading, but the progress is still hidden below.
        PartImageView partImageView = dialog.getPictureView();
        if (partImageView != null) {
            if (useSourcePath) {
                partImageView.setSrcPath(dialog.path);
            } else {
                partImageView.loadScaled(dialog.path, width, height);
            }
        }
        // Posted through TaskRunner so the hide step runs on the UI thread whichever thread runs
        // this task.
        TaskRunner.runOnUiThread(new HideProgressTask(this));
    }
}
