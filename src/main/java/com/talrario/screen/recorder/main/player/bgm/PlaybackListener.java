/*
 * Called when a BgmPlayer that is not looping has its audio player report completion.
 */
package com.talrario.screen.recorder.main.player.bgm;

public interface PlaybackListener {
    void onComplete(BgmPlayer bgmPlayer);
}
