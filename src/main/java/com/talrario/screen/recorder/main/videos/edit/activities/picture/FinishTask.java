package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import com.talrario.screen.recorder.main.videos.edit.config.EditSessionManager;

/**
 * Completes the deferred save on the main thread, in the same order saveAndFinish uses.
 */
class FinishTask implements Runnable {
    final PathResolveTask task;

    FinishTask(PathResolveTask pathc) {
        task = pathc;
    }

    @Override
    public void run() {
        task.activity.layoutCaptions();
        task.activity.dropMismatchedIntroOutro();
        EditSessionManager.applySession(task.activity.project);
        task.activity.finish();
    }
}
