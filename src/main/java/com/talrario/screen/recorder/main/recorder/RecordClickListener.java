/*
 * Click handler for the audio permission dialog: it resumes the flow by asking the callback's
 * RecordService for record permission.
 */
package com.talrario.screen.recorder.main.recorder;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
    final PermissionCallback callback;

    RecordClickListener(PermissionCallback callback2) {
        this.callback = callback2;
    }

    @Override
    public void onClick(View view) {
        callback.recorder.requestRecordPermission();
    }
}
