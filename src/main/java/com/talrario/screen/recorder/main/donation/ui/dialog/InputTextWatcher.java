package com.talrario.screen.recorder.main.donation.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button only while the validator accepts the text being typed.
 */
class InputTextWatcher implements TextWatcher {

    final SingleEditDialog dialog;

    InputTextWatcher(SingleEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.sendButton.setEnabled(dialog.validator.canSubmit(s.toString()));
    }
}
