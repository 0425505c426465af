/*
 * Reacts to the soft keyboard on the live detail screen. Showing it marks the panel hidden and
 * removes the donate entry. Hiding it restores both and drops an unsent reply target.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.view.View;

import com.talrario.screen.recorder.main.videos.live.KeyboardListener;

class PanelToggleListener implements KeyboardListener {

    final LiveDetailActivity2 activity;

    PanelToggleListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    public void onKeyboardShown() {
        this.activity.hidden = true;
        this.activity.setDonateVisibility(View.GONE);
    }

    public void onKeyboardHidden() {
        this.activity.hidden = false;
        // The checks short-circuit, so clearReplyTarget runs only when the comment view exists and
        // no comment was sent. The hint and text are reset only when it reports that a target was
        // cleared.
        if (this.activity.playbackCommentView != null && !this.activity.commentSent && this.activity.playbackCommentView.clearReplyTarget()) {
            this.activity.updateHint();
            this.activity.commentEditText.setText("");
        }
        this.activity.hideSoftInputMode();
        this.activity.setDonateVisibility(View.VISIBLE);
    }
}
