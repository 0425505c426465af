/*
 * Lets the keyboard's Send action submit a comment the same way as the on-screen send button, by
 * calling the owner's hideCommentSend.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CommentEditorActionListener implements TextView.OnEditorActionListener {
    final LiveCommentController owner;

    CommentEditorActionListener(LiveCommentController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            owner.hideCommentSend();
        }
        // Returning false means the event is not marked as handled, so the default editor action
        // still runs after hideCommentSend.
        return false;
    }
}
