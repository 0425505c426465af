package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final GifConvertActivity owner;

    ToggleClickListener(GifConvertActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        // Goes by the player's own playing state, so each click switches to the opposite state.
        if (owner.playerView.isPlaying()) {
            owner.startPlayback();
        } else {
            owner.pausePlayback();
        }
    }
}
