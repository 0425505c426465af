/*
 * Checks that the host's image file still exists: if it is missing, the host finishes and a
 * not-found toast is shown; otherwise the host builds its views.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screenrecorder.R;

class PictureExistenceTask implements Runnable {
    final ScheduleRunnable activity;

    PictureExistenceTask (ScheduleRunnable scheduleRunnable) {
        activity = scheduleRunnable;
    }

    @Override
    public void run() {
        if (!FileUtils.exists(activity.host.imagePath)) {
            activity.host.finish();
            ToastUtils.showShort(R.string.durec_picture_not_found);
        } else
            activity.host.initViews();
    }
}
