/*
 * Callback that carries a requested expand (true) or collapse (false) state.
 */
package com.talrario.screen.recorder.main.donation.ui.view;

public interface OnStateChangeListener {
    void onStateChanged(boolean expand);
}
