/*
 * Watches the editor's input field. After each change it shows the OK button only when the trimmed
 * text is non-empty. It reports a text-entered event once the field goes from empty to having
 * text, unless that text came from the intent. It shares the wasEmpty and prefilled flags with
 * WatermarkTextEditActivity.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkStats;

class WatermarkTextWatcher implements TextWatcher {
    final WatermarkTextEditActivity editor;

    WatermarkTextWatcher(WatermarkTextEditActivity editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Checks the text before the change, so the flag marks a move away from an empty field.
        if (TextUtils.isEmpty(s)) {
            this.editor.wasEmpty = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes text of only whitespace count as empty.
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            this.editor.setSaveVisible(false);
            return;
        }
        this.editor.setSaveVisible(true);
        // Report only text typed by the user, not the text passed in on start.
        if (this.editor.wasEmpty && !this.editor.prefilled) {
            String cate;
            if (WatermarkSettings.isLiveMode()) {
                cate = "live";
            } else {
                cate = "record";
            }
            WatermarkStats.reportTextEnter(cate);
            this.editor.wasEmpty = false;
        }
        // Cleared after the first change, so only the prefill itself is skipped.
        if (this.editor.prefilled) {
            this.editor.prefilled = false;
        }
    }
}
