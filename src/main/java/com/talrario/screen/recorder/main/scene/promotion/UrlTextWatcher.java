package com.talrario.screen.recorder.main.scene.promotion;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the submit button only while the typed text is a YouTube link.
 */
class UrlTextWatcher implements TextWatcher {

	final SubmitVideoDialog dialog;

	UrlTextWatcher(SubmitVideoDialog submitVideoDialog) {
		dialog = submitVideoDialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (dialog.submitDialog != null) {
			dialog.submitDialog.setButtonEnabled(1, dialog.isYoutubeUrl(s.toString()));
		}
	}
}
