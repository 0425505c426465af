/*
 * Keeps the comment send button in step with the edit box and records one analytics event each
 * time the box goes from empty to holding non-blank text. It also reports every edit to the owner
 * as user interaction.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;

class CommentTextWatcher implements TextWatcher {
    final LiveCommentController owner;
    private boolean wasEmpty;

    CommentTextWatcher(LiveCommentController owner) {
        this.owner = owner;
        this.wasEmpty = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The flag is only ever set here, from the box's current text. It stays true until
        // afterTextChanged sees non-blank content, so the first real character is the one that
        // gets logged.
        if (owner.commentEditText.getText().toString().length() == 0) {
            wasEmpty = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.notifyInteract(owner.commentEditText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString().trim();
        int len = content.length();
        owner.commentSendButton.setVisibility(len > 0 ? View.VISIBLE : View.GONE);

        // Example: the box is empty and the user types a space; the trimmed text is empty, so
        // nothing is logged. They then type "a", which logs once and clears the flag until the box
        // is emptied again.
        if (wasEmpty && owner.commentEditText.getText().toString().trim().length() > 0) {
            wasEmpty = false;
            LiveAnalytics.logCommentEnter("player");
        }
    }
}
