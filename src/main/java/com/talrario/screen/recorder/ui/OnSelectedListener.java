/*
 * Callback interface that delivers a selected position as an int.
 */
package com.talrario.screen.recorder.ui;

public interface OnSelectedListener {
    void onSelected(int position);
}
