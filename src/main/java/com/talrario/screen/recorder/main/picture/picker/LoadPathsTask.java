/*
 * Background step of preview start-up. Run off the main thread from onCreate, it reads any image
 * path the launching intent carries. It then posts PickerLoadRunnable to the main thread with that
 * result and this task, which also holds the cached paths and start index.
 */
package com.talrario.screen.recorder.main.picture.picker;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.ArrayList;
import java.util.List;

class LoadPathsTask implements Runnable {

    final PicturePreviewActivity activity;
    final ArrayList paths;
    final int position;

    LoadPathsTask(PicturePreviewActivity activity, ArrayList paths, int position) {
        this.activity = activity;
        this.paths = paths;
        this.position = position;
    }

    @Override
    public void run() {
        List intentPaths = this.activity.getIntentPaths();
        TaskRunner.runOnMain(new PickerLoadRunnable(this, intentPaths));
    }

}
