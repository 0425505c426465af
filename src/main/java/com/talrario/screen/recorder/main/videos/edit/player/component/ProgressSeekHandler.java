/*
 * On each progress update, it tells the renderer's player core to play from the reported position.
 * This happens only while the audio renderer is enabled, the video is playing and the last
 * recorded state is 4.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.videos.edit.player.SpeedChangeListener;

class ProgressSeekHandler implements SpeedChangeListener {
    final AudioRenderer renderer;

    ProgressSeekHandler(AudioRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onProgressChanged(int position, int duration) {
        if (this.renderer.enabled) {
            if (this.renderer.player.isVideoViewPlaying()
                    && this.renderer.volume == 4) {
                this.renderer.playerCore.playAt(position);
            }
        }
    }
}
