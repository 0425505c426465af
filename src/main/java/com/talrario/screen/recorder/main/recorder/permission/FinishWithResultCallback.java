/*
 * Boolean callback that calls finishWithResult on the held ScreenRecordPermissionActivity and
 * always returns true from handle.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import com.talrario.screen.recorder.utils.BooleanCallback;

class FinishWithResultCallback implements BooleanCallback {
  final ScreenRecordPermissionActivity owner;

  FinishWithResultCallback(ScreenRecordPermissionActivity activity) {
    this.owner = activity;
  }

  @Override
  public boolean handle() {
    owner.finishWithResult();
    return true;
  }
}
