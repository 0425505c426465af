/*
 * Callback for a boolean checked state; SwitchButton calls it on click toggles.
 */
package com.talrario.screen.recorder.ui;

public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean checked);
}
