/*
 * Completion listener for the audio renderer: when the media player reports completion and the
 * renderer is enabled, it stops the renderer's separate player core.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.player.exo.CompletionListener;
import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;

class FirstFrameHandler implements CompletionListener {
    final AudioRenderer renderer;

    FirstFrameHandler(AudioRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onCompleted(ExoMediaPlayer player) {
        if (this.renderer.enabled) {
            this.renderer.playerCore.stop();
        }

    }
}
