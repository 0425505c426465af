/*
 * Dismiss listener that runs the owner's overlay permission check again whenever the dialog
 * closes, whether by button, back key or cancel.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class OverlayDismissListener implements DialogInterface.OnDismissListener {
  final DrawOverlayPermissionActivity owner;

  OverlayDismissListener(DrawOverlayPermissionActivity activity) {
    this.owner = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialogInterface) {
    owner.checkOverlayPermission();
  }
}
