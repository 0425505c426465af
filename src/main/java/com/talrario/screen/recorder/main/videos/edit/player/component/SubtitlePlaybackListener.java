/*
 * Sets the subtitle renderer's ready flag on the first playback event and draws the caption for
 * the player's current position. Later events return early until adjustNavigationMargin clears
 * ready.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.player.exo.PlaybackEventListener;

class SubtitlePlaybackListener implements PlaybackEventListener {
    final SubtitleRenderer subtitleRenderer;

    SubtitlePlaybackListener(SubtitleRenderer subtitleRenderer) {
        this.subtitleRenderer = subtitleRenderer;
    }

    @Override
    public void onPlaybackEvent() {
        if (subtitleRenderer.ready) {
            return;
        }
        // Set before drawing because drawSubtitle returns without drawing while ready is false.
        subtitleRenderer.ready = true;

        subtitleRenderer.drawSubtitle(subtitleRenderer.player.getCurrentPosition(), subtitleRenderer.entries);
    }
}
