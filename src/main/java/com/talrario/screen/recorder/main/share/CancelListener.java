/*
 * Forwards cancellation of the share dialog to ShareDialog's listener when one is set; with no
 * listener the cancel is ignored.
 */
package com.talrario.screen.recorder.main.share;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
    final ShareDialog host;

    CancelListener(ShareDialog host) {
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (host.listener != null) {
            host.listener.onCancel();
        }
    }
}
