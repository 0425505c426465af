/*
 * Forwards a click on the view this listener is attached to onto the holder's switch button, so
 * the switch's own click handling runs, but only while that switch is enabled.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.overlay;

import android.view.View;

/**
 * Propagate the click event to the switch
 */
class EnabledClickListener implements View.OnClickListener {
    final ToolAdapter callback ;
    final ToolViewHolder host ;
    EnabledClickListener(ToolAdapter callback,ToolViewHolder host) {
        this.callback = callback ;
        this.host = host ;
    }
    @Override
    public void onClick(View v) {
        // A disabled switch ignores the forwarded click, so clicking the surrounding view can
        // never get past the switch's enabled state.
        if (host.switchButton.isEnabled()) {
            host.switchButton.performClick();
        }
    }
}
