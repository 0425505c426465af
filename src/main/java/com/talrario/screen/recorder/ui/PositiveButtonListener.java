/*
 * Click handler that forwards a positive-button click on a CustomDialog to a DialogInterface
 * listener.
 */
package com.talrario.screen.recorder.ui;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
    final CustomDialog dialog;
    final DialogInterface.OnClickListener listener;

    PositiveButtonListener(CustomDialog customDialog, DialogInterface.OnClickListener onClickListener) {
        this.dialog = customDialog;
        this.listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // Reports BUTTON_POSITIVE. The dialog is not dismissed here, so closing it is up to the
        // listener.
        this.listener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
