/*
 * Watches the stream title field and reports a title event when the field goes from empty to
 * non-empty. The activity's attemptCount holds the last seen length between calls.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;

class TitleTextWatcher implements TextWatcher {
    final TwitchCreateLiveActivity activity;

    TitleTextWatcher(TwitchCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint({"StringFormatInvalid"})
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only an empty-to-non-empty change reports. For example, lengths 0 then 1 report once, 1
        // then 2 do not, and clearing to 0 and typing again reports again.
        if (activity.attemptCount == 0 && activity.streamNameInput.length() != 0) {
            LiveEventReporter.reportLiveTitle("Twitch");
        }
        // The current length is stored for the next change.
        activity.attemptCount = activity.streamNameInput.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
