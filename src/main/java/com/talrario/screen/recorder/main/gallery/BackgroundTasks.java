/*
 * Passes a new SettingsInitTask to TaskRunner.execute on each scheduleCleanup call.
 */
package com.talrario.screen.recorder.main.gallery;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class BackgroundTasks {
    public static void scheduleCleanup() {
        TaskRunner.execute(new SettingsInitTask());
    }
}
