/*
 * Closes the media picker by finishing its activity when the view this listener is attached to is
 * clicked.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final MediaPickerActivity activity;

    CloseClickListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
