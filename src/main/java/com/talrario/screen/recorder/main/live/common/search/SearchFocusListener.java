/*
 * Adjusts the dialog window's soft input mode when the search input gains focus; losing focus
 * changes nothing.
 */
package com.talrario.screen.recorder.main.live.common.search;

import android.view.View;
import android.view.Window;

class SearchFocusListener implements View.OnFocusChangeListener {
   final SearchDialog dialog;

   SearchFocusListener(SearchDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
         Window window = this.dialog.dialog.getWindow();
         // The window can be absent, so the mode is set only when there is one.
         if (window != null) {
            // keep the soft keyboard visible while the input has focus
            window.setSoftInputMode(5);
         }
      }

   }
}
