/*
 * Runs after pictures load for the stitch screen. It sets up the list, shows a too-tiny toast when
 * the load flagged a tiny image, and closes the activity when no pieces were loaded.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class RefreshTask implements Runnable {
    final PictureLoadTask loadTask;
    final boolean hasTinyImage;

    RefreshTask(PictureLoadTask loadTask, boolean hasTinyImage) {
        this.loadTask = loadTask;
        this.hasTinyImage = hasTinyImage;
    }

    @Override
    public void run() {
        this.loadTask.activity.setupRecycler();
        if (this.hasTinyImage) {
            ToastUtils.showShort(R.string.durec_picture_stitch_img_too_tiny);
        }
        if (this.loadTask.activity.pieces.size() == 0) {
            this.loadTask.activity.finish();
        }
    }
}
