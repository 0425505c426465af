/*
 * Reports conversion outcomes back to the activity by clearing its converting flag, so the back
 * key stops cancelling. A finished save also closes the activity, and a dismiss resets cancelled.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

class ActivityConvertCallback implements GifConvertCallback {

    final GifConvertActivity activity;

    ActivityConvertCallback(GifConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveDone() {
        this.activity.converting = false;
        this.activity.finish();
    }

    @Override
    public void onDismiss() {
        this.activity.converting = false;
        this.activity.cancelled = false;
    }

    @Override
    public void onHide() {
        this.activity.converting = false;
    }
}
