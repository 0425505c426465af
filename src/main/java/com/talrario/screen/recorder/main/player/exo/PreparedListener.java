package com.talrario.screen.recorder.main.player.exo;

/**
 * 准备完毕
 */
public interface PreparedListener {
    /**
     * Fires when the player's state leaves 2 (preparing), before any completion reported with it.
     */
    void onPrepared(ExoMediaPlayer mp);
}
