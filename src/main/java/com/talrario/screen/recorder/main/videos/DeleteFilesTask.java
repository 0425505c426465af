/*
 * Deletes a batch of video paths on a background thread and reports the outcome on the main
 * thread. It first clears all attach info. For each path it handles, it clears that path's attach
 * info, removes the path from the media store and posts a BroadcastDeleteTask. At the end it posts
 * either DeleteSuccessNotifier or the failure runnable.
 */
package com.talrario.screen.recorder.main.videos;

import android.text.TextUtils;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.main.provider.MediaProvider;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class DeleteFilesTask implements Runnable {
    final VideoDeleter owner;
    final ArrayList paths;

    DeleteFilesTask(VideoDeleter videoDeleter, ArrayList list) {
        owner = videoDeleter;
        paths = list;
    }

    @Override
    public void run() {
        FileAttachInfoManager.clearAll();
        // Becomes true once any path is handled, so one good path out of many counts as success.
        boolean succ = false;
        Iterator videoPaths = paths.iterator();
        while (videoPaths.hasNext()) {
            String videoPath = (String) videoPaths.next();
            // Empty or null paths are skipped and never count toward success.
            if (!TextUtils.isEmpty(videoPath)) {
                File file = new File(videoPath);
                // skip paths whose existing file could not be deleted
                if (file.exists() && !FileUtils.deleteFile(file)) {
                    continue;
                }
                succ = true;
                owner.clearAttachInfo(videoPath);
                MediaProvider.removeFromMediaStore(videoPath);
                TaskRunner.runOnMainThread(new BroadcastDeleteTask(this, videoPath));
            }
        }
        // Runs once after the loop, whatever the outcome.
        FileAttachInfoManager.clearTempInfo();
        if (succ) {
            TaskRunner.runOnMainThread(new DeleteSuccessNotifier(this));
        } else {
            TaskRunner.runOnMainThread(new DeleteFailedTask(this));
        }
    }
}
