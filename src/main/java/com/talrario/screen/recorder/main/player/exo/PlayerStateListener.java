/*
 * The last argument is the reason given to notifyStateChanged: 0 from refreshState, or the player
 * callback's value.
 */
package com.talrario.screen.recorder.main.player.exo;

/**
 * 播放器状态监听器
 */
public interface PlayerStateListener {
    void onStateChanged(boolean playWhenReady, int playbackState, int where);
}
