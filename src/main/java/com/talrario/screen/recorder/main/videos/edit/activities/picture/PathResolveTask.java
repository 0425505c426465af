/*
 * Runs off the main thread from saveAndFinish. It stores the path from resolvePath in the session
 * picture and marks it type 3 so it is referenced by file. It then posts FinishTask to the main
 * thread to complete the save.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class PathResolveTask implements Runnable {
    final BackgroundPictureActivity activity;
    final PictureItem item;

    PathResolveTask(BackgroundPictureActivity activity, PictureItem picture) {
        this.activity = activity;
        item = picture;
    }

    @Override
    public void run() {
        activity.project.picture.type = 3;
        activity.project.picture.path = activity.resolvePath(item);
        TaskRunner.runOnMainThread(new FinishTask(this));
    }
}
