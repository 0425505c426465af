/*
 * Turns each recording progress tick into formatted time text and passes it to the controller's
 * callback.
 */
package com.talrario.screen.recorder.main.recorder.homepage;

import com.talrario.screen.recorder.main.recorder.ProgressListener;
import com.talrario.screen.recorder.utils.TimeFormatter;

class ElapsedTimeListener implements ProgressListener {
    final RecordController controller ;
    ElapsedTimeListener(RecordController controller) {
        this.controller = controller ;
    }

    @Override
    public void onProgress(long timeInMs) {
        String timeText = TimeFormatter.format(timeInMs) ;
        // The callback stays null until attach sets it, and ticks arriving before then are
        // dropped.
        if (controller.callback != null){
            controller.callback.showText(timeText);
        }
    }
}
