/*
 * Saves an edited bitmap to path, and crops it through the activity first when a crop engine
 * exists.
 */
package com.talrario.screen.recorder.main.picture;

import android.graphics.Bitmap;

class ApplyBitmapTask implements Runnable {
    final PictureEditActivity activity;
    final Bitmap bitmap;
    final String path;

    ApplyBitmapTask(PictureEditActivity activity, Bitmap bitmap, String path) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void run() {
        if (activity.cropEngine != null) {
            Bitmap cropped = activity.cropBitmap(this.bitmap);
            // The uncropped source is recycled as soon as the crop is made, so only cropped may be
            // used after this point.
            activity.recycleBitmap(this.bitmap);
            activity.saveBitmap(path, cropped);
        }else {
            activity.saveBitmap(path, bitmap);
        }
    }
}
