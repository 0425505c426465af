package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.main.videos.live.KeyboardListener;

class PanelToggleListener implements KeyboardListener {

    final LiveDetailActivity2 activity;

    PanelToggleListener(LiveDetailActivity2 this$02) {
        this.activity = this$02;
    }

    public void onKeyboardShown() {
        this.activity.keyboardShowing = true;
        LiveDetailActivity2.setPanelVisibility(this.activity, 8);
    }

    public void onKeyboardHidden() {
        this.activity.keyboardShowing = false;
        // When the keyboard closes with an active reply target and no send in progress, the hint
        // is refreshed and the draft text is cleared.
        if (this.activity.replyTarget != null && !this.activity.sendingComment && this.activity.replyTarget.isActive()) {
            this.activity.updateHint();
            this.activity.commentInput.setText("");
        }
        this.activity.hideSoftInputMode();
        LiveDetailActivity2.setPanelVisibility(this.activity, 0);
    }
}
