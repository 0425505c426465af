/*
 * Dismiss listener attached to the exit dialog; its callback takes no action when the dialog
 * closes, however it was closed.
 */
package com.talrario.screen.recorder.main.wifitrans;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final WifiTransActivity activity;

	DialogDismissListener(WifiTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

	}
}
