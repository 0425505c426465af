/*
 * Click handler for the preview screen: it opens the current picture in the editor through
 * MediaActions, reports the edit click on the activity, then closes the preview.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.MediaActions;

class ConfirmClickListener implements View.OnClickListener {

    final PicturePreviewActivity activity;

    ConfirmClickListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MediaActions.editPicture(activity, activity.getCurrentPath(), 0);
        activity.reportEditClick();
        activity.finish();
    }
}
