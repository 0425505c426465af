package com.talrario.screen.recorder.main.settings.feedback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the send button only while the message field holds some text.
 */
class FeedbackInputWatcher implements TextWatcher {
    final FeedbackDialog owner;

    FeedbackInputWatcher(final FeedbackDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.sendButton.setEnabled(s.length() > 0);
    }
}
