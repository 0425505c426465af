/*
 * Confirm handler for the edit-exit dialog: it closes the dialog, finishes the editor activity,
 * then reports the edit as cancelled.
 */
package com.talrario.screen.recorder.main.picture;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final PictureEditActivity activity;

	ExitConfirmListener(PictureEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		activity.finish();
		activity.reportEditCancel();
	}
}
