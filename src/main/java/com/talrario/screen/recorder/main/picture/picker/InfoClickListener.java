/*
 * Toolbar info button handler: opens the details dialog for the image now shown in the preview,
 * then logs the info click.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.view.View;

class InfoClickListener implements View.OnClickListener {

    final PicturePreviewActivity activity;

    InfoClickListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showImageInfo(this.activity.getCurrentPath());
        this.activity.reportInfoClick();

    }

}
