/*
 * Detaches the owner's token manager when the live-target dialog is dismissed, cancelling its
 * pending requests and clearing its listener; nothing happens if the owner has no token manager.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final LiveTargetDialog owner;

    DialogDismissListener(LiveTargetDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.owner.tokenManager != null) {
            this.owner.tokenManager.cancelRequests();
            this.owner.tokenManager.setListener(null);
        }

    }
}
