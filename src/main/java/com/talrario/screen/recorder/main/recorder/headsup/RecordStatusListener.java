/*
 * Forwards recorder events to its RecordNotification: five callbacks do nothing, and the rest log
 * a line and call owner.refresh(). onWarning also carries a video path; when that path is
 * non-empty it is stored on the owner and a RecordStopRunnable holding the warning code is handed
 * to TaskRunner.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.recorder.RecorderEvents;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class RecordStatusListener implements RecorderEvents {

    final RecordNotification owner;

    RecordStatusListener(RecordNotification owner) {
        this.owner = owner;
    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onProgressPercent(int percent) {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onError(int e) {
    }

    @Override
    public void onStarted() {
        Logger.info("RecNotification", "onRecordStart");
        owner.refresh();
    }

    @Override
    public void onWarning(int warningCode, String videoPath, long duration) {
        Logger.info("RecNotification", "onRecordStop");
        owner.refresh();

        // TextUtils.isEmpty treats null as empty, so a null path only refreshes the notification.
        if (!TextUtils.isEmpty(videoPath)) {
            // The path is stored before the runnable is queued, so it is already on the owner when
            // the runnable runs.
            owner.videoPath = videoPath;
            //do open record result
            TaskRunner.execute(new RecordStopRunnable(this, warningCode));
        }
    }

    @Override
    public void onFinished() {
        Logger.info("RecNotification", "onRecordPause");
        owner.refresh();
    }

    @Override
    public void onStopped() {
        Logger.info("RecNotification", "onRecordResume");
        owner.refresh();
    }

    @Override
    public void onResumed() {
        Logger.info("RecNotification", "onRecordCancel");
        owner.refresh();
    }

    @Override
    public void onFailure(Exception exception) {
        Logger.info("RecNotification", "onRecordError");
        owner.refresh();
    }
}
