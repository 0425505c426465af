/*
 * Click handler for the negative button of a CustomDialog.
 */
package com.talrario.screen.recorder.ui;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
    final CustomDialog dialog;
    final DialogInterface.OnClickListener listener;

    NegativeButtonListener(CustomDialog customDialog, DialogInterface.OnClickListener onClickListener) {
        this.dialog = customDialog;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // A given listener receives the dialog and BUTTON_NEGATIVE and is left to close it.
        // Without a listener, the click just dismisses the dialog.
        if (this.listener != null) {
            this.listener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            this.dialog.dismiss();
        }
    }
}
