/*
 * Watches PaypalAccountActivity's accountInput across edits. beforeTextChanged marks the field as
 * empty when it has no text just before an edit. afterTextChanged reports and clears the mark only
 * if the edited text has non-whitespace content. Typing "a" into an empty field reports once, and
 * later keystrokes do not. Clearing the field sets the mark again, so the next real input reports
 * again.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

// Reports once when the account input turns from empty to non-empty.
class YoutubeAccountTextWatcher implements TextWatcher {
    final PaypalAccountActivity owner;
    private boolean wasEmpty;

    YoutubeAccountTextWatcher(PaypalAccountActivity paypalAccountActivity) {
        this.owner = paypalAccountActivity;
        this.wasEmpty = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Reads the field itself rather than s. During beforeTextChanged the field still holds the
        // old text.
        String text = this.owner.accountInput.getText().toString();
        if (text.length() == 0) {
            this.wasEmpty = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of trim, whitespace-only input keeps the mark set, so a later real character
        // still triggers the report.
        if (this.wasEmpty && this.owner.accountInput.getText().toString().trim().length() > 0) {
            this.wasEmpty = false;
            LiveEventReporter.reportPaypalInputClick();
        }
    }
}
