/*
 * Ready callback for the no-audio permission dialog built in AudioPermissionRunnable. After an
 * optional wait it tries to create the recorder again. On success it sends a quit broadcast for
 * "dialog_act" and reports the result. Otherwise it posts a ShowDialogRunnable with the dialog to
 * the main thread and logs that the no-audio dialog was shown.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.permission.PermissionHelper;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class DialogReadyHandler implements DialogReadyCallback {
  final AudioPermissionRunnable task;

  DialogReadyHandler(AudioPermissionRunnable audioPermissionRunnable) {
    this.task = audioPermissionRunnable;
  }

  @Override
  public void onDialogReady(CustomDialog customDialog) {
    long retryDelay = PermissionHelper.getChecker().getDelay();
    if (retryDelay > 0) {
      try {
        // Blocks whichever thread calls onDialogReady; an interrupt only prints the trace, and the
        // retry still runs.
        Thread.sleep(retryDelay);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    RecordAudioPermission.recorder = RecordAudioPermission.createAudioRecorder(task.sources);
    if (RecordAudioPermission.recorder != null) {
      // Uses the same string PermissionHelper.getQuitAffinity returns.
      BaseReceiverActivity.sendQuitBroadcast("dialog_act");
      RecordAudioPermission.postResult(task.callback);
      return;
    }
    TaskRunner.runOnMain(new ShowDialogRunnable(this, customDialog));
    RecordAudioPermission.reportNoAudioShow();
  }
}
