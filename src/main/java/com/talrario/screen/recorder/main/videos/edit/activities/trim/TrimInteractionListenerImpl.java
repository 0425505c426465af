/*
 * Forwards each interaction on the range seek bar to the trim activity. Each call logs a slider
 * event, then asks the activity to show the precise-cut tip, which the activity limits to the
 * first interaction.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.trim;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.ui.EditCallback;

class TrimInteractionListenerImpl implements EditCallback {
    final VideoTrimActivity activity;

    TrimInteractionListenerImpl(VideoTrimActivity trimActivity) {
        activity = trimActivity;
    }

    @Override
    public void onInteraction() {
        TrimEventLogger.trackSlider();
        activity.showTipOnFirstInteraction();
    }
}
