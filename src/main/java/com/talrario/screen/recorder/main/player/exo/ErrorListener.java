package com.talrario.screen.recorder.main.player.exo;

/**
 * 播放错误监听器
 */
public interface ErrorListener {
    /**
     * 发生错误了
     */
    boolean onError(ExoMediaPlayer exoMediaPlayer, Exception error);
}
