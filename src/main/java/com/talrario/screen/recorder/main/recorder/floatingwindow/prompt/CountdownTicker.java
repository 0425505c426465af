/*
 * One tick of the countdown, reposted every 1000 ms: it lowers remaining, fades out the old digit
 * while the count is above zero, and calls stop when the count reaches zero.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.prompt;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class CountdownTicker implements Runnable {
    final CountdownView countdownView;

    CountdownTicker(CountdownView countdownView) {
        this.countdownView = countdownView;
    }

    @Override
    public void run() {
        // A tick that is still queued after stop has run does nothing, because stop clears
        // showing.
        if (countdownView.showing) {
            countdownView.remaining--;
            // Example: start(3) shows 3, then the ticks show 2 and 1, and the tick that reaches 0
            // stops without ever showing a 0.
            if (countdownView.remaining > 0) {
                countdownView.fadeOut();
                TaskRunner.postDelayed(this, 1000);
            } else {
                countdownView.stop();
            }
        }
    }
}
