/*
 * Validates the e-mail typed into the VIP request form. Accepted text is written to both the
 * host's e-mail label and its email field. Rejected text shows a toast and leaves both unchanged.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.donation.ui.dialog.InputValidator;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.util.regex.Matcher;

class MailboxInputCallback extends InputValidator {
    final RequestVipActivity host;

    MailboxInputCallback(RequestVipActivity host) {
        this.host = host;
    }

    @Override
    public boolean isValid(String text) {
        Matcher matcher = RequestVipActivity.EMAIL_PATTERN.matcher(text);
        // matches() requires the whole text to fit the pattern, not just a part of it.
        if (matcher.matches()) {
            host.emailView.setText(text);
            host.email = text;
            return true;
        }

        ToastUtils.showShort(R.string.mailbox_error);
        return false;
    }
}
