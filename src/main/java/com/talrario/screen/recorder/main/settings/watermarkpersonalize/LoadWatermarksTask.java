/*
 * Background step of watermark loading: it reads the saved watermarks for the current mode and
 * drops image entries whose files are missing. It then posts the filtered list to the main thread
 * for display.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.util.List;

class LoadWatermarksTask implements Runnable {

    final PersonalizeActivity activity;

    LoadWatermarksTask(PersonalizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List watermarks = WatermarkSettings.getItemInfos();
        activity.removeMissingFiles(watermarks);
        TaskRunner.runOnMain(new WatermarkListUpdater(this, watermarks));
    }
}
