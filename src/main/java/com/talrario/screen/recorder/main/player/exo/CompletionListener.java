/*
 * ExoMediaPlayer calls this when its playback state moves to 5.
 */
package com.talrario.screen.recorder.main.player.exo;

/**
 * 播放完毕
 */
public interface CompletionListener {
    void onCompleted(ExoMediaPlayer mp);

}
