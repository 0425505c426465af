/*
 * Receives recorder events and turns them into floating-window work, mostly by posting small tasks
 * through TaskRunner: ResumeRecordTask on start, StopRecordTask on warning, DismissTask on stop
 * and StopErrorTask on failure. Attach-info reporting goes through TaskRunner.execute instead of
 * post. onError handles an orientation change: it schedules an OrientationRelayoutTask kept in the
 * manager's recordCallback, so each new change cancels the pending one. Helper methods show toasts
 * and dialogs and register an unlock receiver against the manager's appContext.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.content.IntentFilter;

import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.recorder.RecorderEvents;
import com.talrario.screen.recorder.main.recorder.floatingwindow.camera.CameraWindowManager;
import com.talrario.screen.recorder.main.recorder.floatingwindow.prompt.LowBatteryDialog;
import com.talrario.screen.recorder.main.recorder.floatingwindow.prompt.NoSpaceDialog;
import com.talrario.screen.recorder.main.recorder.permission.SystemUiCrashChecker;
import com.talrario.screen.recorder.main.scene.share.ShareManager;
import com.talrario.screen.recorder.report.timing.TimingReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class RecorderStateListener implements RecorderEvents {
    final FloatingWindowManager2 floatingWindow;

    RecorderStateListener(FloatingWindowManager2 mgr) {
        floatingWindow = mgr;
    }

    @Override
    public void onStarted() {
        // RecordingState.recording is set to false here, before the resume task is posted.
        RecordingState.recording = false;
        TaskRunner.post(new ResumeRecordTask(this));
        floatingWindow.maybeShowGuide();
        floatingWindow.recordCommands.reportRecordQuality();
        SystemUiCrashChecker.reportCrashResolved();
    }

    @Override
    public void onWarning(int what, String tag, long durationMs) {
        // The attach-info report is started before the stop task is posted, and both get the same
        // duration and tag.
        reportAttachInfo(durationMs, tag);
        ShareManager.checkShareGuide(floatingWindow.appContext);
        TaskRunner.post(new StopRecordTask(this, what, tag, durationMs));
    }

    private void reportAttachInfo(long fileDurationMs, String tag) {
        TaskRunner.execute(new AttachInfoReportTask(this, fileDurationMs, tag));
    }

    final void registerUnlockReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.USER_PRESENT");
        // UserPresentReceiver is registered for the USER_PRESENT broadcast, which the system sends
        // after the device is unlocked.
        floatingWindow.appContext.registerReceiver(new UserPresentReceiver(this), filter);
    }

    final void showMessageRes(int resId) {
        showMessage(floatingWindow.appContext.getString(resId));
    }

    void showMessage(String text) {
        ToastUtils.showShort(floatingWindow.appContext, text);
    }

    final void showFloatingTip() {
        // Shows NoSpaceDialog; showFloatingMessage below shows LowBatteryDialog with the given
        // string resource.
        new NoSpaceDialog(floatingWindow.appContext).showNoSpaceDialog();
    }

    final void showFloatingMessage(int resId) {
        new LowBatteryDialog(floatingWindow.appContext, resId).showLowBatteryDialog();
    }

    @Override
    public void onFinished() {
        TaskRunner.post(new RecordModeRunnable(this));
    }

    @Override
    public void onStopped() {
        TaskRunner.post(new DismissTask(this));
    }

    @Override
    public void onResumed() {
        TaskRunner.post(new DelayedHideRunnable(this));
    }

    @Override
    public void onFailure(Exception e) {
        TaskRunner.post(new StopErrorTask(this, e));
    }

    @Override
    public void onPaused() {
        floatingWindow.hideFloatingWindow();
    }

    @Override
    public void onProgressPercent(int percent) {
        // The timing report fires only at 0 percent, while openShapeOn runs for every progress
        // value.
        if (percent == 0) {
            TimingReporter.reportRecStarted();
        }
        floatingWindow.openShapeOn();
    }

    @Override
    public void onStart() {
        floatingWindow.hideFloatingWindow();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onError(int orientation) {
        Logger.info("FloatingWindowManager", "orientation changed");
        // Orientation handling stops here if the center menu was never created.
        if (floatingWindow.centerMenu == null) return;
        scheduleRelayout();
        floatingWindow.circleLayout.setExpanded(false);

        CameraWindowManager cameraMgr = CameraWindowManager.getInstance(floatingWindow.appContext);
        if (cameraMgr.isShowing()) {
            cameraMgr.setOrientation(orientation);
        }
        if (floatingWindow.closeWindow != null) {
            floatingWindow.closeWindow.reset();
        }
    }

    private void scheduleRelayout() {
        // Targets the right edge at half the screen height: a 1080x1920 screen and a 150-px-wide
        // menu give (930, 960).
        int targetX = FloatingWindowUtils.getScreenWidth(floatingWindow.appContext) - floatingWindow.centerMenu.getWidth();
        int screenHeight = FloatingWindowUtils.getScreenHeight(floatingWindow.appContext);
        int targetY = 1 * screenHeight / 2;

        // Relayout is scheduled only for a showing, movable menu; in all other cases nothing is
        // posted.
        if (floatingWindow.centerMenu.isShowing() && floatingWindow.centerMenu.isMovable()) {
            // A margin of 4 is set for the wait, and OrientationRelayoutTask sets it back to 0
            // when it runs.
            floatingWindow.centerMenu.setEdgeMargin(4);
            if (floatingWindow.recordCallback != null) {
                // Cancelling the pending task means only the last of several quick rotations takes
                // effect.
                floatingWindow.recordCallback.cancel();
            }
            floatingWindow.recordCallback = new OrientationRelayoutTask(floatingWindow, targetX, targetY);
            TaskRunner.postDelayed(floatingWindow.recordCallback, 500);
        }
    }
}
