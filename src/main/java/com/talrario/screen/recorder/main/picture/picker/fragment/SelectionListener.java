/*
 * Callback reporting a picked position as an int index.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

public interface SelectionListener {
    void onPick(int index);
}
