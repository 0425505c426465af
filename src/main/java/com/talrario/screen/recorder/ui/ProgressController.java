/*
 * Moves progress toward a target in timed steps. animateTo works out the delay per step and posts
 * message 1 to a ProgressHandler that holds this controller. setProgressBar installs a listener
 * that writes values into a ProgressBar.
 */
package com.talrario.screen.recorder.ui;

import android.os.Handler;
import android.widget.ProgressBar;

public class ProgressController {
    int current;
    int max = 100;
    OnSelectedListener listener;
    private Handler handler = new ProgressHandler(this);
    long stepDelay = 10;
    ProgressCallback callback;
    int target;

    public ProgressController() {
    }

    public ProgressController(ProgressBar progressBar) {
        setProgressBar(progressBar);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.listener = new ProgressBarListener(this, progressBar);
    }

    // Spreads the given duration evenly over the remaining progress steps
    public void animateTo(int target, long durationMillis) {
        // Example: current 20, target 70 and 1000 ms give 50 steps of 20 ms. With integer
        // division, 30 ms over 50 steps gives a 0 ms delay. A target at or below current uses 10
        // ms.
        this.target = target;
        int remaining = this.target - this.current;
        if (remaining > 0) {
            this.stepDelay = durationMillis / ((long) remaining);
        } else {
            this.stepDelay = 10;
        }
        // Removes any queued step message so that a repeated call leaves no older one pending.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, this.stepDelay);
    }

    public void setMax(int max, ProgressCallback progressCallback) {
        this.max = max;
        this.callback = progressCallback;
    }
}
