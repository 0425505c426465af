package com.talrario.screen.recorder.main.live.common.publish;

import android.content.Context;

import com.talrario.screen.recorder.main.recorder.permission.AudioPermissionCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class PermissionCallback implements AudioPermissionCallback {
    final LivePublisher owner;
    final Context context;

    PermissionCallback(LivePublisher livePublisher, Context context) {
        this.owner = livePublisher;
        this.context = context;
    }

    @Override
    public void onAllowed() {
        // Screen capture is requested whether permission is granted or the request fails;
        // closing the dialog is the only path that skips it.
        owner.requestCapturePermission(context);
    }

    @Override
    public void onFailed(int reason) {
        // Reason 2 shows its own message; any other reason gets the microphone error.
        if (reason == 2) {
            ToastUtils.showShort(R.string.durec_cannot_goto_audio_perm_activity);
        } else {
            ToastUtils.showShort(R.string.durec_microphone_permission_error);
        }
        owner.requestCapturePermission(context);
    }

    @Override
    public void onClosed() {
        // Closing reports event 1 to the publisher's listener instead of requesting capture.
        owner.listener.onStatusChanged(owner, 1);
    }
}
