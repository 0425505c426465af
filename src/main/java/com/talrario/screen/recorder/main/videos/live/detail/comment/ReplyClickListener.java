package com.talrario.screen.recorder.main.videos.live.detail.comment;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final CommentPanelView panel;

    ReplyClickListener(CommentPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // Uses whatever panel.videoId holds at click time, not when the listener was
        // created.
        panel.load(panel.videoId);
    }
}
