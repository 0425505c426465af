/*
 * Handles the editor's back button. A press while the soft keyboard is up only hides the keyboard,
 * and a press without the keyboard closes the editor.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.view.View;

class EditBackClickListener implements View.OnClickListener {
    final WatermarkTextEditActivity editor;

    EditBackClickListener(WatermarkTextEditActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        if (this.editor.isKeyboardShown()) {
            this.editor.hideKeyboard();
        } else {
            this.editor.finish();
        }
    }
}
