/*
 * Applies conversion popup events to the preview activity. Every event clears converting; a
 * finished save also sets RESULT_OK and closes the activity, and a dismissal also resets
 * converterCancelled.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.app.Activity;

class GifConvertPreviewCallback implements GifConvertCallback {
    final GifConvertPreviewActivity owner;

    GifConvertPreviewCallback(GifConvertPreviewActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onSaveDone() {
        owner.converting = false;
        owner.setResult(Activity.RESULT_OK);
        owner.finish();
    }

    @Override
    public void onDismiss() {
        owner.converting = false;
        owner.converterCancelled = false;
    }

    @Override
    public void onHide() {
        owner.converting = false;
    }
}
