/*
 * Click handler for the main floating button. While live streaming it shows a toast and does
 * nothing else. Otherwise it acts only when the center menu is touchable and the circle is not
 * mid-animation. It either expands the visible circle, or shows the menu with a ResetCenterTask
 * callback, and then in both cases reports the click and makes the center untouchable.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.View;

import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class RecordButtonClickListener implements View.OnClickListener {
    final FloatingWindowManager2 manager;

    RecordButtonClickListener(FloatingWindowManager2 mgr) {
        manager = mgr;
    }

    @Override
    public void onClick(View v) {
        FloatingWindowManager.logClick();
        if (RecordingState.liveActive) {
            ToastUtils.showShort(R.string.durec_can_not_record_while_live);
        } else if (manager.centerMenu.isTouchable() && !manager.circleLayout.isAnimating()) {
            if (manager.isCircleVisible()) {
                manager.circleLayout.setExpanded(true);
                manager.recordCommands.reportHide();
            } else {
                if (manager.centerMenu.isHalfShown()) {
                    manager.centerMenu.showFullView();
                }
                // Dragging is switched off before the menu opens and is left to ResetCenterTask,
                // which runs when the show finishes.
                manager.centerMenu.setDragEnabled(false);
                manager.showMenuWithCallback(true, new ResetCenterTask(this));
            }
            manager.recordCommands.reportMainClick();
            // The center stays untouchable after either branch, so repeated taps are dropped until
            // it is made touchable again.
            manager.setCenterTouchable(false);
            manager.centerMenu.showFullView();
        }
    }
}
