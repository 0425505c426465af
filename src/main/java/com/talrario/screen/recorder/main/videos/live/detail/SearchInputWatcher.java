/*
 * Watches the comment field. The send button shows only while the text has non-blank content. An
 * analytics event is logged each time the field goes from empty to non-blank, and wasEmpty links
 * the before and after callbacks.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;

class SearchInputWatcher implements TextWatcher {

    private boolean wasEmpty;

    final LiveDetailActivity2 activity;

    SearchInputWatcher(LiveDetailActivity2 activity) {
        this.activity = activity;
        this.wasEmpty = false;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before the edit is applied, so wasEmpty records that this edit started from an
        // empty field.
        if (this.activity.commentEditText.getText().toString().length() == 0) {
            this.wasEmpty = true;
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.commentEditText.getText().toString().trim().length() > 0) {
            this.activity.sendButton.setVisibility(View.VISIBLE);
        } else {
            // Whitespace-only text counts as empty. INVISIBLE keeps the button's layout space.
            this.activity.sendButton.setVisibility(View.INVISIBLE);
        }
    }

    public void afterTextChanged(Editable s) {
        // Example: in an empty field the user types "a". wasEmpty was set, the trimmed length is
        // 1, so one event is logged and the flag is reset. Typing only spaces keeps the flag until
        // real text arrives.
        if (this.wasEmpty && this.activity.commentEditText.getText().toString().trim().length() > 0) {
            this.wasEmpty = false;
            LiveAnalytics.logCommentEnter("page");
        }
    }
}
