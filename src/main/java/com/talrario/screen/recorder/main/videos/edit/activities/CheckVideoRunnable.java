/*
 * Checks the video path held by the edit activity and then either reports failure or starts
 * playback. Both results reach the UI thread through TaskRunner.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class CheckVideoRunnable implements Runnable {
   final BaseVideoEditActivity activity;
   CheckVideoRunnable(BaseVideoEditActivity baseVideoEditActivity) {
    this.activity = baseVideoEditActivity;
   }


    @Override
    public void run() {
        // An invalid path ends the screen; the failure toast is posted first, so it still has an
        // activity to read from.
        if (!activity.isValidVideo(activity.videoPath)) {
            TaskRunner.runOnUiThread( new ShowEditFailedRunnable(this) );
            activity.finish();
        } else {
            // Playback is posted rather than run here; PlayVideoRunnable rechecks whether the
            // activity is finishing.
            TaskRunner.runOnUiThread( new PlayVideoRunnable(this) );
        }
    }
}
