/*
 * Closes the caption edit dialog without setting confirmed or calling its listener.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final CaptionEditDialog editDialog;

    DismissClickListener(CaptionEditDialog captionEditDialog) {
        this.editDialog = captionEditDialog;
    }

    @Override
    public void onClick(View view) {
        this.editDialog.dialog.dismiss();
    }
}
