/*
 * Runnable that closes the given picture edit activity when it runs, so the close can be posted to
 * a thread or handler.
 */
package com.talrario.screen.recorder.main.picture;

class FinishRunnable implements Runnable {

    final PictureEditActivity activity;

    FinishRunnable(PictureEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
