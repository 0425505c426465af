/*
 * Runs the dialog's search when the keyboard's search action fires.
 */
package com.talrario.screen.recorder.main.live.common.search;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorListener implements TextView.OnEditorActionListener {
   final SearchDialog dialog;

   SearchEditorListener(SearchDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
      boolean consumed = false;
      // 3 is the IME search action
      if (actionId == 3) {
         this.dialog.search();
         consumed = true;
      }

      // Returning true only for the search action consumes it; other actions return false and keep
      // their default handling.
      return consumed;
   }
}
