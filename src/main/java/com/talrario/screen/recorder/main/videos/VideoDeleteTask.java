/*
 * Runnable that deletes the owner's video file, then removes its media store entry and attach info
 * and reports completion to the owner.
 */
package com.talrario.screen.recorder.main.videos;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.main.provider.MediaProvider;
import com.talrario.screen.recorder.utils.FileUtils;

import java.io.File;

class VideoDeleteTask implements Runnable {

    final VideoDeleter owner;

    VideoDeleteTask(VideoDeleter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        File videoFile = new File(this.owner.videoPath);
        // A file that doesn't exist counts as deleted; only an existing file that fails to delete
        // reports failure and skips all cleanup below.
        if (videoFile.exists() && !FileUtils.deleteFile(videoFile)) {
            this.owner.notifyDeleteFailed();
            return;
        }

        MediaProvider.removeFromMediaStore(this.owner.videoPath);
        FileAttachInfoManager.clearAll();
        this.owner.clearAttachInfo(this.owner.videoPath);
        FileAttachInfoManager.clearTempInfo();
        this.owner.finishSingleDelete(this.owner.videoPath);
    }
}
