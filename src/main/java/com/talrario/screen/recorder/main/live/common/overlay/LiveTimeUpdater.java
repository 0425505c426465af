/*
 * Sets the center view's time text to a formatted duration. While blinking is on, it blanks the
 * text on alternate groups of three updates.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import com.talrario.screen.recorder.utils.TimeFormatter;

class LiveTimeUpdater implements Runnable {

    final LiveFloatCenterView view;
    final long time;

    LiveTimeUpdater(LiveFloatCenterView view, long time) {
        this.view = view;
        this.time = time;
    }

    @Override
    public void run() {
        if (view.liveTimeView != null) {
            if (view.blinking) {
                // Blink: text shown for three ticks, hidden for three
                if (view.blinkCounter % 6L >= 3L) {
                    view.liveTimeView.setText("");
                } else {
                    view.liveTimeView.setText(TimeFormatter.format(time));
                }
                view.blinkCounter++;
            } else {
                view.liveTimeView.setText(TimeFormatter.format(time));
            }
        }
    }
}
