/*
 * Callbacks for the soft keyboard being shown and being hidden.
 */
package com.talrario.screen.recorder.main.videos.live;

public interface KeyboardListener {
    void onKeyboardShown();
    void onKeyboardHidden();
}
