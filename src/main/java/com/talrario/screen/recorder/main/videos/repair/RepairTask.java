/*
 * Holds one repair request for a file and reports what happens to it. start builds a
 * BrokenVideoRepairer once and wires it to a RepairDownloadListener, which calls back into this
 * task's notify methods and into RepairManager.repairEnded. Each notify method posts a small task
 * through TaskRunner. Tasks compare and hash by filePath, so removing a task from the manager's
 * queue matches by path.
 */
package com.talrario.screen.recorder.main.videos.repair;

import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class RepairTask {

    final RepairManager manager;
    RepairCallback callback;
    BrokenVideoRepairer downloader;
    String filePath;
    boolean resumable;
    int status;
    Orientation orientation;

    RepairTask(RepairManager manager) {
        this.manager = manager;
        // Status begins at -1, and no method of this class changes it afterwards.
        status = -1;
    }

    void setCallback(RepairCallback callback) {
        this.callback = callback;
    }

    /**
     * Every notification is posted to the main looper, so callbacks never run inline on the
     * repairer's thread and may touch the card's views.
     */
    final void notifyStart() {
        TaskRunner.post(new NotifyStartTask(this));
    }

    void notifyProgress(int progress) {
        TaskRunner.post(new ProgressNotifier(this, progress));
    }

    final void notifyFinish() {
        TaskRunner.post(new NotifyResultTask(this));
    }

    void notifySuccess(String filePath) {
        TaskRunner.post(new StopNotifier(this, filePath));
    }

    void notifyError(Exception e) {
        TaskRunner.post(new ErrorNotifier(this, e));
    }

    final void notifyCancel() {
        TaskRunner.post(new NotifyCancelTask(this));
    }

    final void start() {
        try {
            Logger.info("vdrm", "repairer start.");
            manager.repairing = true;
            // The repairer is built only once, so a second start call creates nothing new but
            // still marks the manager as repairing.
            if (downloader == null) {
                BrokenVideoRepairer downloader = new BrokenVideoRepairer(manager.context);
                downloader.setListener(new RepairDownloadListener(manager, this));
                downloader.setVideoPath(filePath);
                downloader.setOutputPath(manager.newRepairedFileName());
                downloader.setOrientation(orientation);
                downloader.start(resumable);
                // The repairer is stored only after start returns. If building it throws
                // StorageException, the field stays null and a later cancel takes the
                // queue-removal path.
                this.downloader = downloader;
            }
        } catch (StorageException e) {
            // A storage failure is reported like any repair error, and the manager is told this
            // task ended.
            notifyError(e);
            manager.repairEnded(this);
        }
    }

    final void cancel() {
        // A running repairer is stopped, and its listener reports the outcome. A task that has not
        // started yet posts its cancel here and is dropped from the queue.
        if (downloader != null) {
            downloader.stop();
        } else {
            notifyCancel();
            manager.repairQueue.remove(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two tasks with null paths are never equal, even though both hash to 0.
        return filePath !=  null && obj instanceof RepairTask && filePath.equals(((RepairTask) obj).filePath);
    }

    @Override
    public int hashCode() {
        return filePath == null ? 0 : filePath.hashCode();
    }


}
