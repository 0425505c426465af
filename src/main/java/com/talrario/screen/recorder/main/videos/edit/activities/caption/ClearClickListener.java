/*
 * Click handler for the dialog's clear button; it empties the caption text field through the
 * dialog's editText field.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final CaptionEditDialog dialog;
	
	ClearClickListener(CaptionEditDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override public void onClick(View v) {
		dialog.editText.setText("");
	}
}
