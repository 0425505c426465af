/*
 * Toggles music playback on each click. It pauses when the panel reports that it is playing,
 * otherwise it resumes. It then records an analytics event.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final BgmRangePanel owner;

    PlayClickListener(BgmRangePanel panel) {
        this.owner = panel;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.isPlaying()) {
            this.owner.pausePlayback();
        } else {
            this.owner.resumePlayback();
        }

        // This runs on both branches, so a pause is also reported as a "music_play" event.
        this.owner.reportEvent("music_play");
    }
}
