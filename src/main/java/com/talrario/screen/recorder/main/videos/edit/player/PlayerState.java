/*
 * Lifecycle states that BgmPlayer keeps for its background-music player.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

enum PlayerState {
    IDLE,
    PREPARED,
    PLAYING,
    PAUSED,
    STOPED,
    ERROR
}
