/*
 * Deletes the media files of one directory from disk and removes their MediaStore entries.
 */
package com.talrario.screen.recorder.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * Task for deleting the media from mediastore and physical files.
 */
final class MediaDeleteTask implements Runnable {
    final String[] paths;

    MediaDeleteTask(String[] paths) {
        this.paths = paths;
    }

    @Override
    public void run() {
        // At least two entries are required, and only the last one names the directory: {x, /rec}
        // scans /rec.
        if (paths.length <= 1) {
            return;
        }
        String dir = paths[paths.length - 1];
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        String[] mediaFiles = FileUtils.listMediaFiles(dir);
        for (String file : mediaFiles) {
            FileUtils.deleteFile(new File(file));
            // Extensions match without regard to case; files of any other type are removed from
            // disk only.
            if (file.toLowerCase().endsWith(".png") || file.toLowerCase().endsWith(".jpeg")
                    || file.toLowerCase().endsWith(".jpg")) {
                FileUtils.removeImageFromMediaStore(file);
            } else if (file.toLowerCase().endsWith(".mp4")) {
                FileUtils.removeVideoFromMediaStore(file, -1L);
            }
        }
    }
}
