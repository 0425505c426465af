/*
 * Bridges the base class's ActionListener to hide(). FloatingGuidanceWindow installs it with
 * setListener, so a reported action closes the window and cancels its timer.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import com.talrario.screen.recorder.ui.ActionListener;

class FloatingDismissCallback implements ActionListener {

    final FloatingGuidanceWindow window;

    FloatingDismissCallback(FloatingGuidanceWindow guidanceWindow) {
        window = guidanceWindow;
    }

    @Override
    public void onAction() {
        window.hide();
    }
}
