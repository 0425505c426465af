/*
 * Main-thread follow-up to a saved GIF. It registers the file through RecordingFileManager and
 * resets and hides the progress view. It then tells the callback the save is done, which finishes
 * the activity, and opens the result screen for the new path.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.videos.VideoEditResultActivity;

class ConvertCompleteRunnable implements Runnable {

    final ConvertTaskListener task;

    ConvertCompleteRunnable(ConvertTaskListener convertTaskListener) {
        this.task = convertTaskListener;
    }

    @Override
    public void run() {
        RecordingFileManager.addImageToMedia(this.task.context, this.task.path, false);
        this.task.progressView.setProgress(0);
        this.task.progressView.hide();
        this.task.callback.onSaveDone();
        VideoEditResultActivity.launch(this.task.context, this.task.path, 4);
    }

}
