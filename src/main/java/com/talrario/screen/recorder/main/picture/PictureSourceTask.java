/*
 * Loads the edit activity's image into its mosaic view and then re-enables the activity's controls
 * on the UI thread.
 */
package com.talrario.screen.recorder.main.picture;

import android.text.TextUtils;

import com.talrario.screen.recorder.utils.Logger;

class PictureSourceTask implements Runnable {
    final PictureEditActivity activity;

    PictureSourceTask(PictureEditActivity pictureEditActivity) {
        activity = pictureEditActivity;
    }

    @Override
    public void run() {
        // With an empty path only an error is logged, and the controls stay as they are.
        if (TextUtils.isEmpty(activity.imagePath)) {
            Logger.error("peay", "mPicPath is null");
        } else {
            activity.mosaicView.setSrcPath(activity.imagePath);
            activity.runOnUiThread(new EnableControlsRunnable(this));
        }
    }
}
