/*
 * Asks the user to confirm deleting pictures and, on the positive button, hands the deleter's
 * stored paths to deleteAll before dismissing the dialog.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final PictureDeleter deleter;

    DeleteConfirmListener(PictureDeleter pictureDeleter) {
        deleter = pictureDeleter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // deleteAll only queues the work through TaskRunner.runAsync, so the dialog closes without
        // waiting for the files to go.
        deleter.deleteAll(deleter.paths);
        dialog.dismiss();
    }
}
