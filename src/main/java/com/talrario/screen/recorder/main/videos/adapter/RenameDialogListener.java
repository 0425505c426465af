/*
 * Dialog button handler that reads the current text of the rename dialog's field and passes it,
 * untrimmed, to the dialog's rename callback if one is set.
 */
package com.talrario.screen.recorder.main.videos.adapter;

import android.content.DialogInterface;

class RenameDialogListener implements DialogInterface.OnClickListener {
    final RenameDialog dialog;

    RenameDialogListener(RenameDialog dlg) {
        dialog = dlg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = this.dialog.nameEditor.getText().toString();

        if (this.dialog.callback != null) {
            this.dialog.callback.onRename(value);
        }
    }
}
