/*
 * Syncs the BgmRangePanel play button with playback. While playing, it shows the pause icon and
 * schedules the panel's ticker; otherwise it shows the play icon and cancels the ticker.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screenrecorder.R;

class PlayButtonUpdater implements Runnable {
    final BgmRangePanel owner;

    PlayButtonUpdater(BgmRangePanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.isPlaying()) {
            owner.playButton.setImageResource(R.drawable.durec_bgm_pause_selector);
            owner.handler.schedule(owner.ticker);
        } else {
            owner.playButton.setImageResource(R.drawable.durec_bgm_play_selector);
            owner.handler.cancel(owner.ticker);
        }
    }
}
