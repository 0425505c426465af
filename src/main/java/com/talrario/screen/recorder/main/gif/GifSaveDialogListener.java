/*
 * Handles the progress window's action: clears its saved flag, calls FlagDispatcher.start with 8
 * and hides the window. Then, if the window holds a label, it opens the label in the result screen
 * and passes it to RecordingFileManager.addImageToMedia.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.scene.result.RecordResultActivity;
import com.talrario.screen.recorder.ui.ProgressCallback;

class GifSaveDialogListener implements ProgressCallback {
    final Context context;
    final GifSavedProgressWindow progressWindow;

    GifSaveDialogListener(GifSavedProgressWindow progressWindow, Context context) {
        this.progressWindow = progressWindow;
        this.context = context;
    }

    @Override
    public void onAction() {
        this.progressWindow.saved = false;
        FlagDispatcher.start(8, null);
        this.progressWindow.hide();
        // The label serves as the GIF path for both calls, so an empty one skips them.
        if (!TextUtils.isEmpty(this.progressWindow.label)) {
            RecordResultActivity.openGif(this.context, this.progressWindow.label);
            RecordingFileManager.addImageToMedia(RecorderApplication.getAppContext(), this.progressWindow.label, false);
        }
    }
}
