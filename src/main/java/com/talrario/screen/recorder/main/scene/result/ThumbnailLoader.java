/*
 * Background task that decodes a thumbnail of the dialog's video, then hands the bitmap to a
 * BitmapSetter on the UI thread, where views must be updated.
 */
package com.talrario.screen.recorder.main.scene.result;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.FileUtils;

class ThumbnailLoader implements Runnable {
    final RecordResultDialog owner;

    ThumbnailLoader(RecordResultDialog dialog) {
        owner = dialog;
    }

    @Override
    public void run() {
        Bitmap thumb = FileUtils.getVideoThumbnail(owner.path, 0L);
        TaskRunner.runOnUiThread(new BitmapSetter(this, thumb));
    }
}
