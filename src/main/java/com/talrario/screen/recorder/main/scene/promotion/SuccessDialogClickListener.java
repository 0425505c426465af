/*
 * Dismisses the success dialog of its SubmitVideoDialog when its button is clicked. The field
 * stays set, so the same dialog is shown again on the next success.
 */
package com.talrario.screen.recorder.main.scene.promotion;

import android.content.DialogInterface;

class SuccessDialogClickListener implements DialogInterface.OnClickListener {

	final SubmitVideoDialog dialog;

	SuccessDialogClickListener(SubmitVideoDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// this.dialog is needed because the parameter named dialog hides the field.
		if (this.dialog.successDialog != null) {
			this.dialog.successDialog.dismiss();
		}
	}

}
