/*
 * Forwards the CustomDialog's dismiss event to SearchDialog.onDismiss, which logs by default and
 * subclasses may override.
 */
package com.talrario.screen.recorder.main.live.common.search;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
   final SearchDialog dialog;

   DismissListener(SearchDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      this.dialog.onDismiss(dialog);
   }
}
