/*
 * Filters the live description as it is typed. It removes characters rejected by the login
 * screen's angle-bracket stripper and warns with a toast, and it logs the first edit once per
 * watcher instance.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class TitleTextWatcher implements TextWatcher {
    final LoginActivity activity;
    /**
     * Set after the first change so the description analytics event is sent at most once for the
     * life of this watcher.
     */
    private boolean reported = false;

    TitleTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = LoginActivity.stripAngleBrackets(s.toString());
        // The text is only rewritten when stripping changed it. If the watcher is attached to
        // descriptionInput, the setText call re-enters this method with already-clean text, which
        // then skips this branch and does not loop.
        if (!TextUtils.equals(text, s.toString())) {
            String prompt = activity.getString(R.string.durec_rename_video_dialog_illegal_tip, "< >");
            ToastUtils.showShort(prompt);
            activity.descriptionInput.setText(text);
            // Moves the cursor to the end, since replacing the text would otherwise leave it at
            // the start.
            activity.descriptionInput.setSelection(activity.descriptionInput.length());
        }

        if (!reported) {
            reported = true;
            LiveEventReporter.reportLiveDescription("YouTube");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
