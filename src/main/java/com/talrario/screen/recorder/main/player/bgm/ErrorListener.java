/*
 * Receives playback failures after ErrorRelay has already stopped the BgmPlayer.
 */
package com.talrario.screen.recorder.main.player.bgm;

public interface ErrorListener {
    void onError(BgmPlayer bgmPlayer, Exception exception);
}
