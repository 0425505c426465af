/*
 * Posted to the main thread by DeleteFilesTask for each path it handles; sends the owning
 * VideoDeleter's delete broadcast for that path.
 */
package com.talrario.screen.recorder.main.videos;

class BroadcastDeleteTask implements Runnable {
    final DeleteFilesTask task;
    final String videoPath;

    BroadcastDeleteTask(DeleteFilesTask deleteFilesTask, String videoPath) {
        task = deleteFilesTask;
        this.videoPath = videoPath;
    }

    @Override
    public void run() {
        task.owner.sendDeleteBroadcast(videoPath);
    }
}
