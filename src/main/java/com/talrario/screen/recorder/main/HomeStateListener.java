/*
 * Restarts the recorder through HomeActivity.refreshRecorder once the update prompt closes,
 * whether the user chose update or later, and only when the dismiss flag is set.
 */
package com.talrario.screen.recorder.main;

import com.talrario.screen.recorder.main.update.UpdateListener;

class HomeStateListener implements UpdateListener {
    final HomeActivity activity;

    HomeStateListener(HomeActivity act) {
        activity = act;
    }

    @Override
    public void onUpdate(boolean dismiss) {
        if (dismiss) {
            activity.refreshRecorder();
        }
    }

    @Override
    public void onLater(boolean dismiss) {
        if (dismiss) {
            activity.refreshRecorder();
        }
    }
}
