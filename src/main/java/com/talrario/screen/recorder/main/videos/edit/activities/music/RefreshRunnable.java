/*
 * When run, it calls showLoaded on the owner of its PlayTask.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

class RefreshRunnable implements Runnable {
    final PlayTask owner;

    RefreshRunnable(PlayTask task) {
        this.owner = task;
    }

    @Override
    public void run() {
        this.owner.owner.showLoaded();
    }
}
