/*
 * Handles the outcome of a media projection permission request and reports it to the owning
 * RecordService as a progress value.
 */
package com.talrario.screen.recorder.main.recorder;

import com.talrario.screen.recorder.main.recorder.permission.MediaProjectionHolder;
import com.talrario.screen.recorder.main.recorder.permission.RecordAudioPermission;
import com.talrario.screen.recorder.main.recorder.permission.ResultCallback;

class PermissionResultHandler implements ResultCallback {
    final RecordService owner;

    PermissionResultHandler(RecordService recordService) {
        this.owner = recordService;
    }

    @Override
    public void onResult(MediaProjectionHolder mediaProjectionHolder) {
        boolean hasProjection = mediaProjectionHolder.projection != null;
        // Without a projection, RecordAudioPermission is released as well.
        if (!hasProjection) {
            RecordAudioPermission.release();
        }
        // Reports 0 when a projection is present and 2 when it is null.
        this.owner.onProgressPercent(!hasProjection ? 2 : 0);
    }
}
