package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.WindowManager;

import com.talrario.screen.recorder.main.gallery.RecordingState;

class FloatingWindowOwner implements FloatDragListener {
    final FloatingWindowManager2 floatingWindow;
    FloatingWindowOwner(FloatingWindowManager2 floatingWindow) {
        this.floatingWindow = floatingWindow;
    }

    @Override
    public void onDragStart(WindowManager.LayoutParams layoutParams) {
        floatingWindow.setCenterTouchable(true);
        // Collapses the circle even mid-animation, so a drag never moves an open menu.
        if (floatingWindow.circleLayout.isAnimating() || floatingWindow.circleLayout.isExpanded()) {
            floatingWindow.circleLayout.setExpanded(false);
        }
        floatingWindow.centerMenu.showFullView();
        floatingWindow.recordCommands.reportRecordMove();
        // Counts as the first interaction for the one-shot move report.
        FloatingWindowManager.logMove();
    }

    @Override
    public void onDragMove(WindowManager.LayoutParams layoutParams) {
        // Posted to the circle layout's queue, so window moves run on its thread in drag order.
        floatingWindow.circleLayout.post(new ShowWindowRunnable(this, layoutParams));
    }

    @Override
    public void onDragEnd(WindowManager.LayoutParams layoutParams) {
        floatingWindow.closeWindow.dismissWith(new OwnerStartupRunnable(this), new HideWindowTask(this));
    }

    @Override
    public void onFling(float vx, float vy) {
        // Flings are ignored while the record helper is processing or recording is busy.
        boolean recordingBusy = floatingWindow.closeWindow.isCloseActive() || RecordingState.busy;
        if (!recordingBusy) {
            floatingWindow.centerMenu.flingTo(vx, vy, new ShowCompleteCallback(this));
        }
    }
}
