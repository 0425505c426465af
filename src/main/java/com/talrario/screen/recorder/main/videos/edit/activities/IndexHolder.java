package com.talrario.screen.recorder.main.videos.edit.activities;

/**
 * Mutable int box that objects can share and update; index starts at -1.
 */
class IndexHolder {
    public int index = -1;
}
