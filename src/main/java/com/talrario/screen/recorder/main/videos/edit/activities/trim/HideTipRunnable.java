/*
 * Hides the trim activity's tip view when run; showTipAutoHide posts this single instance to the
 * tip view with a 5000 ms delay.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.trim;

import android.view.View;

class HideTipRunnable implements Runnable {
    final VideoTrimActivity activity;

    HideTipRunnable(final VideoTrimActivity trimActivity) {
        activity = trimActivity;
    }

    @Override
    public void run() {
        activity.tipView.setVisibility(View.GONE);
    }
}
