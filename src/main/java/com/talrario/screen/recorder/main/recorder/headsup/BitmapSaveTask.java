/*
 * Runnable that saves a bitmap through ScreenshotOperator and, when a non-empty path comes back,
 * adds that file to the media store. If a callback was given, the resulting path is then delivered
 * on the main thread through PathCallbackRunnable.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

final class BitmapSaveTask implements Runnable {
    final Bitmap bitmap;
    final Context context;
    final StringResultCallback callback;

    BitmapSaveTask(Bitmap bitmap, Context context, StringResultCallback callback) {
        this.bitmap = bitmap;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stays null if saving throws before a path is returned, so in that case the callback
        // receives null.
        String path = null;
        try {
            path = ScreenshotOperator.saveBitmapToFile(this.bitmap);
            if (!TextUtils.isEmpty(path)) {
                RecordingFileManager.addImageToMedia(this.context, path, false);
            }
        } catch (StorageException e) {
            // The callback below is still notified with whatever path was obtained.
        }
        if (this.callback != null) {
            TaskRunner.postToMain(new PathCallbackRunnable(this, path));
        }
    }
}
