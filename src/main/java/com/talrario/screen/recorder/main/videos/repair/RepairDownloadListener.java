/*
 * Passes a BrokenVideoRepairer's events on to one RepairTask and its RepairManager. Starting marks
 * the manager busy. A save, an error and a done event each notify the task and then call
 * repairEnded. A save also deletes the damaged source file first.
 */
package com.talrario.screen.recorder.main.videos.repair;

import com.talrario.screen.recorder.utils.FileUtils;

import java.io.File;

class RepairDownloadListener implements RepairListener {
    RepairTask task;
    final RepairManager manager;

    RepairDownloadListener(RepairManager manager, RepairTask task) {
        this.task = task;
        this.manager = manager;
    }

    @Override
    public void onStarted(BrokenVideoRepairer repairer) {
        manager.repairing = true;
        task.notifyStart();
    }

    @Override
    public void onProgress(BrokenVideoRepairer repairer, int progress) {
        task.notifyProgress(progress);
    }

    @Override
    public void onFileSaved(BrokenVideoRepairer repairer, String filePath) {
        // The damaged original is deleted before success is posted, and the repaired file's path
        // is what the task reports.
        FileUtils.delete(new File(task.filePath));
        task.notifySuccess(filePath);
        manager.repairEnded(task);
    }

    @Override
    public void onError(BrokenVideoRepairer repairer, Exception e) {
        task.notifyError(e);
        manager.repairEnded(task);
    }

    @Override
    public void onDone(BrokenVideoRepairer repairer) {
        // onDone is passed on as a cancel, not as a finish.
        task.notifyCancel();
        manager.repairEnded(task);
    }
}
