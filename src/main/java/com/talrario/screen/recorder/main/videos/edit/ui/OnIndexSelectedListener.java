/*
 * Callback receiving the index that was selected.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

public interface OnIndexSelectedListener {
    void onIndexSelected(int index);
}
