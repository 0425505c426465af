/*
 * Task that re-enables dragging of the center menu and then reports an open through the manager's
 * record commands, reached through the listener.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class ResetCenterTask implements Runnable {
    final RecordButtonClickListener listener;
    ResetCenterTask(RecordButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.centerMenu.setDragEnabled(true);
        listener.manager.recordCommands.reportOpen();
    }
}
