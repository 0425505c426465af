/*
 * Closes the submit dialog of its SubmitVideoDialog when the close view is clicked. It nulls the
 * field so the next show builds a new dialog.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {

	final SubmitVideoDialog dialog;

	DialogCloseListener(SubmitVideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.submitDialog != null) {
			dialog.submitDialog.dismiss();
			dialog.submitDialog = null;
		}
	}

}
