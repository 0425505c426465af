package com.talrario.screen.recorder.main.live.common.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tells the dialog each time the search text has changed.
 */
class SearchTextWatcher implements TextWatcher {
   final SearchDialog dialog;

   SearchTextWatcher(SearchDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      dialog.onSearchContentChanged();
   }
}
