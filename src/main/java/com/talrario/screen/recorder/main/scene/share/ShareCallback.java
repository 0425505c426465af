/*
 * Forwards a completed share from the share flow to ShareDialogActivity's analytics report,
 * passing the share type; a cancellation does nothing.
 */
package com.talrario.screen.recorder.main.scene.share;

import com.talrario.screen.recorder.main.share.ShareListener;

class ShareCallback implements ShareListener {

    final ShareDialogActivity activity;

    ShareCallback(ShareDialogActivity sharedActivity) {
        this.activity = sharedActivity;
    }

    @Override
    public void onShared(String type, String name) {
        activity.reportShare(type);
    }

    @Override
    public void onCancel() {

    }
}
