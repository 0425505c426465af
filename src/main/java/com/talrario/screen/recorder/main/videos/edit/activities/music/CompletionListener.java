/*
 * Passes completion of preview playback back to the owning dialog: whenever the player finishes,
 * onComplete calls the dialog's stopPlayback and does not use the player argument.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.media.audio.PlayerCompletionListener;

class CompletionListener implements PlayerCompletionListener {
    final BgmDialog owner;

    CompletionListener(BgmDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onComplete(AudioVolumePlayer player) {
        owner.stopPlayback();
    }
}
