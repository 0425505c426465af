/*
 * Prepares the VolumeDialog's volume controller with the dialog's title as its source. On failure
 * it stops through the callback, if one is set; on success it posts RefreshRunnable to the UI
 * thread.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class PlayTask implements Runnable {
    final VolumeDialog owner;

    PlayTask(VolumeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.volumeController.setSource(owner.title);
        if (!owner.volumeController.prepare()) {
            if (owner.callback != null) {
                owner.callback.stop();
            }
        } else {
            TaskRunner.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
