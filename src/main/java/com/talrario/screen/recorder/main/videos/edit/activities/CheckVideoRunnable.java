package com.talrario.screen.recorder.main.videos.edit.activities;

import com.talrario.screen.recorder.utils.thread.ThreadHelper;

class CheckVideoRunnable implements Runnable {
   final BaseVideoEditActivity activity;
   CheckVideoRunnable(BaseVideoEditActivity baseVideoEditActivity) {
    this.activity = baseVideoEditActivity;
   }


    @Override
    public void run() {
        // On a failed check, the failure toast is posted and the activity finishes. Otherwise
        // playback setup is posted to the UI thread.
        if (!activity.isValidVideo(((BaseVideoEditActivity)activity).videoPath)) {
            ThreadHelper.runOnUiThread( new ShowEditFailedRunnable(this) );
            activity.finish();
        } else {
            ThreadHelper.runOnUiThread( new PlayVideoRunnable(this) );
        }
    }
}
