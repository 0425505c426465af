/*
 * Closes the GIF preview screen when its back control is clicked, by finishing the activity it was
 * given.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final GifConvertPreviewActivity activity;

    BackClickListener(GifConvertPreviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
