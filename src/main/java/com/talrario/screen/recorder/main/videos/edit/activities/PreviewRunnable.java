package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.main.videos.edit.VideoEditor;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

/**
 * Builds the preview editor from the static edit info and hands path setup to the UI thread. Any
 * failure here ends the preview through finishAfterSave.
 */
class PreviewRunnable implements Runnable {
    final VideoEditPreviewActivity activity;

    PreviewRunnable(VideoEditPreviewActivity processor) {
        this.activity = processor;
    }

    @Override
    public void run() {
        try {
            // The editor is stored on the activity so later save steps can reuse it as the edit
            // callback.
            activity.editCallback = new VideoEditor(VideoEditPreviewActivity.editInfo.source, "preview");
            if (activity.editCallback != null) {
                TaskRunner.runOnUiThread(new SetVideoPathTask(this) );
            } else {
                activity.finishAfterSave();
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.finishAfterSave();
        }
    }
}
