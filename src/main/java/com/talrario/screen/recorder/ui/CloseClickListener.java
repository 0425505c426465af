/*
 * Click handler for CustomDialog's close button. If the dialog has a cancelListener, the press
 * goes to it with code 5; otherwise the dialog is cancelled.
 */
package com.talrario.screen.recorder.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    CloseClickListener(CustomDialog customDialog) {
        dialog = customDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelListener != null) {
            // 5 tells the listener that the close button was pressed.
            dialog.cancelListener.onClick(dialog, 5);
        } else {
            dialog.cancel();
        }

    }
}
