/*
 * Closes the picture dialog when its cancel button is pressed, whichever button index the event
 * carries.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final PartPictureDialog dialog;

  DismissClickListener(PartPictureDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    this.dialog.dismiss();
  }
}
