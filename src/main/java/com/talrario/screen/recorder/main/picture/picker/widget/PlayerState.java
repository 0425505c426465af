/*
 * AudioPlayer lifecycle states; PREPARED is set when loading begins, not when it finishes.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

public enum PlayerState {
    PREPARED,
    PLAYING,
    STOP,
    COMPLETED,
    ERROR,
    NONE;

    PlayerState() {
    }
}
