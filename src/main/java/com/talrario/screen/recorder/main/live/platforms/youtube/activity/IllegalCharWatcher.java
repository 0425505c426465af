/*
 * Watches LoginActivity's title input. On each edit it passes the text through stripAngleBrackets.
 * If the result differs from the input, it shows a toast naming the rejected characters and writes
 * the filtered text back with the cursor at the end. The first edit also reports a YouTube
 * live-title event.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class IllegalCharWatcher implements TextWatcher {
    final LoginActivity outer;
    /**
     * Set on the first edit and never cleared, so each watcher sends the analytics event at most
     * once.
     */
    private boolean reported;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    IllegalCharWatcher(LoginActivity loginActivity) {
        outer = loginActivity;
        reported = false;
    }

    @Override
    @SuppressLint({"StringFormatInvalid"})
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String filterIllegalChars = LoginActivity.stripAngleBrackets(charSequence.toString());
        if (!TextUtils.equals(filterIllegalChars, charSequence.toString())) {
            ToastUtils.showShort(outer.getString(R.string.durec_rename_video_dialog_illegal_tip, "< >"));
            // setText re-enters onTextChanged with the filtered text, and setSelection then moves
            // the cursor past the last character.
            outer.titleInput.setText(filterIllegalChars);
            outer.titleInput.setSelection(outer.titleInput.length());
        }
        if (!reported) {
            reported = true;
            LiveEventReporter.reportLiveTitle("YouTube");
        }
    }
}
