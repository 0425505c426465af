/*
 * A ShareListener for FacebookSettingsActivity whose share-done and cancel callbacks both do
 * nothing, so a finished share brings no follow-up in the UI.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import com.talrario.screen.recorder.main.share.ShareListener;

class EmptyFacebookCallback implements ShareListener {
    final FacebookSettingsActivity activity;

    /**
     * Both the error text and the post ID are ignored.
     */
    @Override // com.talrario.screen.recorder.main.share.ShareListener
    public void onShared(String error, String postId) {
    }

    EmptyFacebookCallback(FacebookSettingsActivity owner) {
        this.activity = owner;
    }

    @Override // com.talrario.screen.recorder.main.share.ShareListener
    public void onCancel() {
    }
}
