/*
 * Runnable that removes video records whose files no longer exist on disk. It then stores the
 * caller-supplied timestamp as the last clean time.
 */
package com.talrario.screen.recorder.main.gallery;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.provider.MediaProvider;
import com.talrario.screen.recorder.main.provider.VideoRecord;

import java.io.File;
import java.util.ArrayList;

final class MissingFileCleanTask implements Runnable {

    final long timestamp;

    MissingFileCleanTask(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        ArrayList<VideoRecord> list = MediaProvider.getAllVideoRecords();
        ArrayList<String> invalidList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (VideoRecord record : list) {
                String path = record.getPath();
                File file = new File(path);
                if (!file.exists()) {
                    invalidList.add(path);
                }
            }
        }

        if (invalidList.size() > 0) {
            // Deletes every stale record in one batch call.
            MediaProvider.deleteRecords(invalidList);
        }

        // The time is saved even when nothing was removed or no records were found.
        AppSettings.setMissingFileCleanTime(timestamp);
    }
}
