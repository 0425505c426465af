/*
 * Makes caption items untouchable while the player reports playing and touchable whenever it
 * reports otherwise, so captions are edited only on a paused frame.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.player.exo.PlayerStateListener;

class PlayingStateListener implements PlayerStateListener {

    final CaptionEditorFragment fragment;

    PlayingStateListener(CaptionEditorFragment captionEditorFragment) {
        this.fragment = captionEditorFragment;
    }

    @Override // com.talrario.screen.recorder.main.player.exo.PlayerStateListener
    public void onStateChanged(boolean playing, int state, int extra) {
        if (playing) {
            this.fragment.captionController.setInteractive(false);
        } else {
            this.fragment.captionController.setInteractive(true);
        }
    }
}
