/*
 * Hides the guidance window on a tap, then cancels and clears the pending auto-dismiss so the
 * five-second timer can no longer fire for this window.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import android.view.View;

/**
 * 点击气泡自动隐藏
 */
class GuidanceClickListener implements View.OnClickListener {

    final FloatingGuidanceWindow window;

    GuidanceClickListener(FloatingGuidanceWindow guidanceWindow) {
        window = guidanceWindow;
    }

    @Override
    public void onClick(View view) {
        window.hide();
        if (window.dismissTask != null) {
            window.handler.removeCallbacks(window.dismissTask);
            window.dismissTask = null;
        }
    }
}
