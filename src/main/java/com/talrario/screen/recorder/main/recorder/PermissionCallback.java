/*
 * Handles the result of the audio permission check for RecordService. A grant, and most failures,
 * go on to the record permission request. Failure type 0 instead shows a dialog, and clicking it
 * makes that request. Closing reports progress 1 to the service.
 */
package com.talrario.screen.recorder.main.recorder;

import com.talrario.screen.recorder.main.recorder.permission.AudioPermissionCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class PermissionCallback implements AudioPermissionCallback {
    final RecordService recorder;

    PermissionCallback(RecordService service) {
        this.recorder = service;
    }

    @Override
    public void onAllowed() {
        this.recorder.requestRecordPermission();
    }

    @Override
    public void onFailed(int type) {
        if (type == 0) {
            this.recorder.showAudioPermissionDialog(this.recorder.context, new RecordClickListener(this));
            return;
        }
        // Type 2 shows a toast first, then falls through to the same request as the other failure
        // types.
        if (type == 2) {
            ToastUtils.showShort(R.string.durec_cannot_goto_audio_perm_activity);
        }
        this.recorder.requestRecordPermission();
    }

    @Override
    public void onClosed() {
        this.recorder.onProgressPercent(1);
    }
}
