/*
 * Keeps the stream title free of the characters named in the warning ("< >") and records when the
 * title becomes non-empty. When stripping changes the text, it shows a toast, writes back the
 * stripped text and moves the cursor to the end.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class TitleTextWatcher implements TextWatcher {

    final MulticastCreateLiveActivity activity;

    TitleTextWatcher(MulticastCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String sWithoutInvalid = MulticastCreateLiveActivity.stripAngleBrackets(s.toString());
        if (!TextUtils.equals(sWithoutInvalid, s.toString())) {

            ToastUtils.showShort(activity.getString(R.string.durec_rename_video_dialog_illegal_tip,
                    "< >"));
            // Setting the text calls onTextChanged again, but the second pass finds nothing to
            // strip, so it stops there.
            activity.streamNameInput.setText(sWithoutInvalid);
            activity.streamNameInput.setSelection(activity.streamNameInput.length());
        }
        // The state field holds the previous length, so the event fires on each move from empty to
        // non-empty: for example, typing "a" into an empty field fires it, and clearing and
        // retyping fires it again.
        if (activity.state == 0 && activity.streamNameInput.length() != 0) {
            LiveEventReporter.reportLiveTitle("Facebook");
        }
        activity.state = activity.streamNameInput.length();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
