/*
 * Accepts any text for the VIP request form's name field, including an empty string. It copies the
 * text into the host's label and its facebook field and always reports it as valid.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.donation.ui.dialog.InputValidator;

class NameInputCallback extends InputValidator {
    final RequestVipActivity host;

    NameInputCallback(RequestVipActivity host) {
        this.host = host;
    }

    @Override
    public boolean isValid(String text) {
        host.facebookView.setText(text);
        host.facebook = text;
        return true;
    }
}
