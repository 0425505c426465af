/*
 * Routes taps on the floating menu's buttons to the manager.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final FloatingWindowManager2 manager;

    MenuClickListener(FloatingWindowManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        // This is logged before the guard, so ignored taps are logged too.
        FloatingWindowManager.logClick();
        // Taps are dropped while the service is missing or the circle is animating, and the
        // center's touchable state is left unchanged.
        if (manager.isServiceMissing() || manager.circleLayout.isAnimating()) {
            return;
        }
        if (v == manager.recordButton) {
            manager.onRecordClick();
        } else if (v == manager.videoButton) {
            manager.onToolsClick();
        } else if (v == manager.toolsButton) {
            manager.onDetailsClick();
        } else if (v == manager.liveButton) {
            manager.onLiveClick();
        }
        manager.setCenterTouchable(false);
    }
}
