/*
 * Focus handler for a template element's field: when the field gains focus it opens the soft
 * keyboard and reports the element's order to the panel's listener.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.talrario.screen.recorder.main.videos.edit.activities.inoutro.model.TemplateElement;

class FocusKeyboardListener implements View.OnFocusChangeListener {
    final IntroOutroPanel panel;
    final TemplateElement element;

    FocusKeyboardListener(IntroOutroPanel introOutroPanel, TemplateElement templateElement) {
        panel = introOutroPanel;
        element = templateElement;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing.
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) panel.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService can return null, and then only the keyboard step is skipped.
            if (imm != null) {
                int flags = InputMethodManager.SHOW_FORCED;
                // showSoftInput opens the keyboard for the focused field, also when it is already
                // open. The forced-show flag makes it open on focus.
                imm.showSoftInput(v, flags);
            }
            if (panel.listener != null) {
                // If the listener is a TemplateViewEventRelay, this logs an edit event named from
                // the order, such as intro_3 for order 3.
                panel.listener.onSeekFinished(element.order);
            }
        }
    }
}
