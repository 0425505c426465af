package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.videos.edit.player.SpeedChangeListener;

class SeekListener implements SpeedChangeListener {
    final SubtitleRenderer subtitleRenderer;

    SeekListener(SubtitleRenderer subtitleRenderer) {
        this.subtitleRenderer = subtitleRenderer;
    }

    /**
     * Redraws at the reported position on every speed index change. The speed value is ignored.
     */
    @Override
    public void onSpeedIndexChanged(int position, int speed) {
        subtitleRenderer.drawSubtitle(position, subtitleRenderer.entries);
    }
}
