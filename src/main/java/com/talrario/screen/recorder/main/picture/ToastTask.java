/*
 * Main-thread task that shows a short toast with the given string resource, using the edit
 * activity as the context.
 */
package com.talrario.screen.recorder.main.picture;

import android.widget.Toast;

class ToastTask implements Runnable {
    final PictureEditActivity activity;
    final int messageRes;

    ToastTask(PictureEditActivity pictureEditActivity, int messageRes) {
        activity = pictureEditActivity;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(messageRes), Toast.LENGTH_SHORT).show();
    }
}
