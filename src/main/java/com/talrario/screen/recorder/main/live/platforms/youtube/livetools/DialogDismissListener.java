/*
 * Dismiss hook for LiveToolsDialog: clears the static LiveToolsDialog.instance, unregisters the
 * dialog's receiver, then tells YouTubeLiveTools the tools were dismissed and logs it.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import android.content.DialogInterface;

import com.talrario.screen.recorder.utils.Logger;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final LiveToolsDialog dialog;

    DialogDismissListener(LiveToolsDialog liveToolsDialog) {
        this.dialog = liveToolsDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Cleared first, so the static field no longer points at the closing dialog while the
        // later steps run.
        LiveToolsDialog.instance = null;
        dialog.unregisterReceiver();
        YouTubeLiveTools.getInstance().onToolsDismissed(dialogInterface);
        Logger.info("yltd", "dialog dismiss");
    }
}
