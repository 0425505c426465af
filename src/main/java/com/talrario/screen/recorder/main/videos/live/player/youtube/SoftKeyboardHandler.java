/*
 * Mirrors the keyboard state into the controller: commentEditFocused and the cursor follow the
 * keyboard, and each change counts as interaction. While the flag is true, hide() keeps the
 * controls up during typing. These events only arrive while the watcher runs, which is in
 * fullscreen.
 */
package com.talrario.screen.recorder.main.videos.live.player.youtube;

import com.talrario.screen.recorder.main.videos.live.KeyboardListener;

class SoftKeyboardHandler implements KeyboardListener {
    final LiveCommentController owner;

    SoftKeyboardHandler(LiveCommentController owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyboardShown() {
        owner.commentEditFocused = true;
        owner.commentEditText.setCursorVisible(true);
        owner.notifyInteract(owner.commentEditText);
    }

    @Override
    public void onKeyboardHidden() {
        owner.commentEditFocused = false;
        owner.commentEditText.setCursorVisible(false);
        owner.notifyInteract(owner.commentEditText);
    }
}
