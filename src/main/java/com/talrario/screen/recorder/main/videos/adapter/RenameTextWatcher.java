package com.talrario.screen.recorder.main.videos.adapter;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

/**
 * Watches the rename field. Each edit is passed through RecordingFileManager.sanitizeFileName; if
 * that changes the text, a toast lists the banned characters and the field is reset to the cleaned
 * text. After each change the confirm button is enabled only for non-empty text.
 */
class RenameTextWatcher implements TextWatcher {
    final RenameDialog dialog;

    RenameTextWatcher(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String sanitized = RecordingFileManager.sanitizeFileName(sequence.toString());
        if (!TextUtils.equals(sanitized, sequence.toString())) {
            ToastUtils.showShort(dialog.getContext()
                    .getString(R.string.durec_rename_video_dialog_illegal_tip, "* \\ / \" : ? | < >"));
            // setText re-enters this watcher; the nested call shows no toast and sets no text when
            // sanitizing leaves the text unchanged.
            dialog.nameEditor.setText(sanitized);
            // The cursor goes to the end, because resetting the text would otherwise move it.
            dialog.nameEditor.setSelection(dialog.nameEditor.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // An empty name disables confirm, so the rename callback is not run with an empty string.
        dialog.positiveButton.setEnabled(text.length() > 0);
    }
}
