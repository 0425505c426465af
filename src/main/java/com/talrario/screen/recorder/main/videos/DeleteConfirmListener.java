/*
 * Positive-button handler of the delete confirmation dialog: starts deletion through
 * VideoDeleter.deleteSelected, then dismisses the dialog.
 */
package com.talrario.screen.recorder.main.videos;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final VideoDeleter owner;

    DeleteConfirmListener(VideoDeleter videoDeleter) {
        owner = videoDeleter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.deleteSelected();
        dialogInterface.dismiss();
    }
}
