/*
 * Sends the typed comment through the activity when the keyboard's send action fires. It returns
 * true only then, so every other editor action keeps its default handling.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.view.KeyEvent;
import android.widget.TextView;

class CommentSubmitListener implements TextView.OnEditorActionListener {
    final LiveDetailActivity2 activity;

    CommentSubmitListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // 4 = IME "send" action
        if (actionId == 4) {
            this.activity.sendComment();
            handled = true;
        }

        return handled;
    }
}
