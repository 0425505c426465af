/*
 * Runs one record-audio attempt. If RECORD_AUDIO is granted, it builds a recorder for the given
 * sources and reports success, or failure code 0, through the callback. If it is not granted, it
 * hands a permission dialog to PermissionHelper, and the DialogReadyHandler created here tries the
 * recorder again.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;

import com.talrario.screen.recorder.ui.DialogBuilder;

final class AudioPermissionRunnable implements Runnable {
    final AudioPermissionCallback callback;
    final Context context;
    final int[] sources;

    AudioPermissionRunnable(Context context, int[] sources, AudioPermissionCallback callback) {
        this.context = context;
        this.sources = sources;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Frees any recorder left from an earlier attempt before the static field is replaced.
        RecordAudioPermission.release();
        if (PermissionChecker.checkPermission(this.context, "android.permission.RECORD_AUDIO")) {
            RecordAudioPermission.recorder = RecordAudioPermission.createAudioRecorder(this.sources);
            if (RecordAudioPermission.recorder != null) {
                RecordAudioPermission.postResult(this.callback);
                return;
            } else {
                RecordAudioPermission.notifyFailure(this.callback, 0);
                return;
            }
        }
        DialogReadyCallback dialogReadyHandler = new DialogReadyHandler(this);
        DialogBuilder createPermissionDialog = RecordAudioPermission.createPermissionDialog(this.context, this.callback);
        // With show false and cancelOnStop true, the dialog is created hidden and is cancelled if
        // the host activity stops while it is visible.
        PermissionHelper.showDialog(this.context, createPermissionDialog, false, true, dialogReadyHandler, "无录音权限提示对话框");
    }
}
