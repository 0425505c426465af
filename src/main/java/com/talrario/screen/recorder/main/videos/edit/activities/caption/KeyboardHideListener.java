/*
 * Time-scroll listener that hides the soft keyboard as soon as the user starts scrolling the
 * caption dialog's time picker, so the keyboard does not cover the picker.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.talrario.screen.recorder.main.videos.edit.timepicker.OnTimeScrollingListener;

class KeyboardHideListener implements OnTimeScrollingListener {
    final CaptionEditDialog outer;

    KeyboardHideListener(CaptionEditDialog outer) {
        this.outer = outer;
    }

    @Override
    public void onScrollStarted() {
        // The application context is used to look up the input method service.
        InputMethodManager imm =
                (InputMethodManager) outer.context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
        imm.hideSoftInputFromWindow(outer.editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onScrollFinished() {
    }
}
