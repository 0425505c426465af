/*
 * Click handler for the preview activity that cancels its conversion only on the first click.
 * converterCancelled then stays true, so later clicks change nothing.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

class PlayToggleClickListener implements View.OnClickListener {

    final GifConvertPreviewActivity editActivity;

    PlayToggleClickListener(GifConvertPreviewActivity activity) {
        this.editActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!this.editActivity.converterCancelled) {
            this.editActivity.cancelConversion();
        }
        this.editActivity.converterCancelled = true;
    }

}
