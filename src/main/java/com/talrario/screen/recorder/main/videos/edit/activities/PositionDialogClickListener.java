package com.talrario.screen.recorder.main.videos.edit.activities;

import android.content.DialogInterface;

/**
 * Dialog listener that remembers a position at construction and, on click, closes the dialog and
 * opens the trim editor at that position.
 */
class PositionDialogClickListener implements DialogInterface.OnClickListener {
    final VideoEditActivity host;
    final int position;

    PositionDialogClickListener(VideoEditActivity VideoEditActivity, int position) {
        this.host = VideoEditActivity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
       // The dialog is dismissed first, so the trim editor opens without it on top.
       host.openTrimEditor(position);
    }
}
