/*
 * Handles the result of the YouTube login started from the selection dialog: any progress report
 * sets the selected platform back to UNSELECTED, and completion initialises the current live
 * platform with the application context.
 */
package com.talrario.screen.recorder.main.live.common.select;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;

class YoutubeLiveCallback implements LoadListener {
    final PlatformSelectDialog dialog;

    YoutubeLiveCallback(PlatformSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int code) {
        // The code is not examined; every progress call resets the selection in the same way.
        PlatformManager.setPlatform(PlatformType.UNSELECTED);
    }

    @Override
    public void onComplete() {
        PlatformManager.getLivePlatform().init(RecorderApplication.getAppContext());
    }
}
