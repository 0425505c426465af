/*
 * Watches the stream name field in FacebookCreateLiveActivity and removes angle brackets as they
 * are typed. It reports a title event when the field goes from empty to non-empty. The activity's
 * counter keeps the previous length between calls.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class TitleTextWatcher implements TextWatcher {
    final FacebookCreateLiveActivity owner;

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    TitleTextWatcher(FacebookCreateLiveActivity activity) {
        this.owner = activity;
    }

    @SuppressLint("StringFormatInvalid")
    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSquence, int start, int before, int count) {
        String cs = FacebookCreateLiveActivity.stripAngleBrackets(charSquence.toString());
        // When stripping changed the text, a toast names the disallowed characters. The field is
        // then replaced with the stripped text and the cursor moved to the end. setText fires this
        // watcher again, but nothing is stripped on that pass, so the replacement does not loop.
        if (!TextUtils.equals(cs, charSquence.toString())) {
            ToastUtils.showShort(this.owner.getString(R.string.durec_rename_video_dialog_illegal_tip, new Object[]{"< >"}));
            this.owner.streamNameInput.setText(cs);
            this.owner.streamNameInput.setSelection(this.owner.streamNameInput.length());
        }
        // counter holds the previous length, so the event fires only on the empty-to-non-empty
        // edge. For example, lengths 0 then 1 report once, while 1 then 2 do not. Clearing back to
        // 0 lets the next typed character report again.
        if (this.owner.counter == 0 && this.owner.streamNameInput.length() != 0) {
            LiveEventReporter.reportLiveTitle("Facebook");
        }
        // Read after any replacement, so the stored length matches what the field now holds.
        this.owner.counter = this.owner.streamNameInput.length();
    }
}
