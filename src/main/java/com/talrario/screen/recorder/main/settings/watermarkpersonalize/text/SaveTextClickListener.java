/*
 * Confirms the editor. The typed text, untrimmed, goes back to the caller under "extra_text" with
 * RESULT_OK, the confirmation is reported with the current live or record mode, and the editor
 * closes.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.content.Intent;
import android.view.View;

import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkSettings;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.WatermarkStats;

class SaveTextClickListener implements View.OnClickListener {
    final WatermarkTextEditActivity editor;

    SaveTextClickListener(WatermarkTextEditActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("extra_text", this.editor.inputView.getText().toString());
        this.editor.setResult(-1, intent);
        WatermarkStats.reportTextOk(WatermarkSettings.isLiveMode() ? "live" : "record");
        this.editor.finish();
    }
}
