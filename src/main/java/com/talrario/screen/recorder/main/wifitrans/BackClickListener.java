/*
 * Sends a click on the title-bar back view to the activity's exit confirmation dialog, so the
 * screen does not close at once.
 */
package com.talrario.screen.recorder.main.wifitrans;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final WifiTransActivity activity;

	BackClickListener(WifiTransActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showExitDialog();
	}
}
