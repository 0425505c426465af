/*
 * Confirm handler for the exit dialog: it dismisses the dialog and then finishes the activity,
 * whose onDestroy stops the transfer server.
 */
package com.talrario.screen.recorder.main.wifitrans;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {

	final WifiTransActivity activity;

	ExitConfirmListener(WifiTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
