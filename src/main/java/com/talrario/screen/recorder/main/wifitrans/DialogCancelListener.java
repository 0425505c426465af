/*
 * Dialog button handler that only dismisses the dialog and leaves the activity running; the exit
 * dialog uses it for its cancel button.
 */
package com.talrario.screen.recorder.main.wifitrans;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final WifiTransActivity activity;

	DialogCancelListener(WifiTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
