/*
 * Background save job that merges the pieces into one image with the activity's merger and records
 * attach info from the pieces against the saved path. The path then goes to the main thread in a
 * SaveImageTask. An OutOfMemoryError anywhere in the merge or the bookkeeping posts a
 * StitchOomTask instead and reports a failed save.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.main.picture.merge.ImageMerger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.List;

class SaveStitchRunnable implements Runnable {

    final ComposeClickListener listener;
    final List items;
    final List labels;

    SaveStitchRunnable(ComposeClickListener listener, List pieces, List labels) {
        this.listener = listener;
        this.items = pieces;
        this.labels = labels;
    }

    @Override
    public void run() {
        String fullPath;
        try {
            ImageMerger merger = listener.owner.merger;
            fullPath = merger.mergeImages(items, labels);

            // Stored attach info is cleared before the three prefixed lists are written against
            // the new path, and temporary info is cleared afterwards.
            FileAttachInfoManager.clearAll();
            FileAttachInfoManager.putInfoList(items, fullPath, "attach_classname_");
            FileAttachInfoManager.putInfoList(items, fullPath, "attach_pkgname_");
            FileAttachInfoManager.putInfoList(items, fullPath, "attach_appname_");
            FileAttachInfoManager.clearTempInfo();
        } catch (OutOfMemoryError e) {
            System.gc();
            TaskRunner.runOnMain(new StitchOomTask(this));
            listener.owner.reportSaveImageFail();
            // The early return keeps the success task from being posted after a failure.
            return;
        }

        TaskRunner.runOnMain(new SaveImageTask(this, fullPath));
    }
}
