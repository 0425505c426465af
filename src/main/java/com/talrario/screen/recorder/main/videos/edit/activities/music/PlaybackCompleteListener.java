/*
 * When the BgmPlayer preview completes, calls BgmDialog.stopPlayback, which pauses any player
 * still playing and posts EnablePreviewTask.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.main.player.bgm.BgmPlayer;
import com.talrario.screen.recorder.main.player.bgm.PlaybackListener;

class PlaybackCompleteListener implements PlaybackListener {
    final BgmDialog dialog;

    PlaybackCompleteListener(BgmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(BgmPlayer player) {
        dialog.stopPlayback();
    }
}
