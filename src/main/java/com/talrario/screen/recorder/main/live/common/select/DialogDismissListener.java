/*
 * Passes the Android dismiss event on to the selection dialog's callback. The callback is read at
 * dismiss time, so one set after construction is used, and with no callback set, dismissing does
 * nothing further.
 */
package com.talrario.screen.recorder.main.live.common.select;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final PlatformSelectDialog dialog;

    DialogDismissListener(PlatformSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog1) {
        if (dialog.callback != null) {
            dialog.callback.onFinished();
        }
    }
}
