/*
 * ExoMediaPlayer.reset calls prepare with the player, and setDataSource, reset and release call
 * release.
 */
package com.talrario.screen.recorder.main.player.exo;

public interface MediaSource {

    void prepare(ExoMediaPlayer player);

    void release();

}
