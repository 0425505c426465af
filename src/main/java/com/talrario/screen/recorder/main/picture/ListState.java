/*
 * Names the four states a list can be in.
 */
package com.talrario.screen.recorder.main.picture;

enum ListState {
    LOADING, NORMAL, HALF_EMPTY, EMPTY
}
