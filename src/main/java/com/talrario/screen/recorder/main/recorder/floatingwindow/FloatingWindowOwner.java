package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.view.WindowManager;

import com.talrario.screen.recorder.main.gallery.RecordingState;

class FloatingWindowOwner implements FloatDragListener {
    final FloatingWindowManager2 manager;
    FloatingWindowOwner(FloatingWindowManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onDragStart(WindowManager.LayoutParams layoutParams) {
        manager.setCenterTouchable(true);
        // Collapses the circle even mid-animation, so a drag never moves an open menu.
        if (manager.circleLayout.isAnimating() || manager.circleLayout.isExpanded()) {
            manager.circleLayout.setExpanded(false);
        }
        manager.centerMenu.onDragStarted();
        manager.recordCommands.collapseMenu();
        // Counts as the first interaction for the one-shot move report.
        FloatingWindowManager.logMove();
    }

    @Override
    public void onDragMove(WindowManager.LayoutParams layoutParams) {
        // Posted to the circle layout's queue, so window moves run on its thread in drag order.
        manager.circleLayout.post(new MoveWindowTask(this, layoutParams));
    }

    @Override
    public void onDragEnd(WindowManager.LayoutParams layoutParams) {
        manager.recordHelper.checkAndRun(new ShowMenuTask(this), new HideWindowTask(this));
    }

    @Override
    public void onFling(float vx, float vy) {
        // Flings are ignored while the record helper is processing or recording is busy.
        boolean recordingBusy = manager.recordHelper.isProcessing() || RecordingState.busy;
        if (!recordingBusy) {
            manager.centerMenu.flingTo(vx, vy, new ShowCompleteCallback(this));
        }
    }
}
