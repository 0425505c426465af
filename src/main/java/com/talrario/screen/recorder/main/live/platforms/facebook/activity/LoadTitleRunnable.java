/*
 * Fetches the Facebook user name on whatever thread runs this task. It then hands the result to
 * ApplyTitleRunnable on the main thread, which is the only step that touches the views.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import com.talrario.screen.recorder.main.live.platforms.facebook.FacebookApi;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class LoadTitleRunnable implements Runnable {
    final FacebookSettingsActivity activity;


    LoadTitleRunnable(FacebookSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String userName = new FacebookApi().fetchUserName();
        // Passes itself so the main-thread step reaches the activity through owner.activity.
        TaskRunner.runOnMainThread(new ApplyTitleRunnable(this, userName));
    }
}
