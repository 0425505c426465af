package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.videos.edit.player.SpeedChangeListener;

class SeekListener implements SpeedChangeListener {
    final SubtitleRenderer subtitleRenderer;

    SeekListener(SubtitleRenderer subtitleRenderer) {
        this.subtitleRenderer = subtitleRenderer;
    }

    /**
     * Redraws at the reported position on every progress update. The duration is ignored.
     */
    @Override
    public void onProgressChanged(int position, int duration) {
        subtitleRenderer.drawSubtitle(position, subtitleRenderer.entries);
    }
}
