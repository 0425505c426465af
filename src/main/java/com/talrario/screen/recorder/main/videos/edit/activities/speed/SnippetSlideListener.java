/*
 * Updates the activity's two floating time labels while the snippet bar is dragged, at most once
 * per 100 ms. On release it logs the slide, hides both labels and resets the throttle. It reads
 * the activity's totalDuration to format the times.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;
import com.talrario.screen.recorder.main.videos.edit.ui.SlideListener;

class SnippetSlideListener implements SlideListener {
    private long lastUpdateTime;
    final SpeedVideoActivity activity;

    SnippetSlideListener(SpeedVideoActivity speedVideoActivity) {
        this.activity = speedVideoActivity;
        this.lastUpdateTime = 0L;
    }

    @Override
    public void onSlideStart(int mode) {
    }

    @Override
    public void onSlideValueChanged(int mode, long time) {
        // Throttle: after an update at time T, a change at T+40 ms is dropped and the first one at
        // or after T+100 ms is drawn.
        if (System.currentTimeMillis() - this.lastUpdateTime >= 100L) {
            this.lastUpdateTime = System.currentTimeMillis();
            // Mode 1 writes the left label and mode 2 the right one; any other mode changes
            // neither.
            if (mode == 1) {
                if (this.activity.leftTimeText.getVisibility() == View.GONE) {
                    this.activity.leftTimeText.setVisibility(View.VISIBLE);
                }

                this.activity.leftTimeText.setText(RangeSeekBarContainer.formatTime(time, this.activity.totalDuration));
            } else if (mode == 2) {
                if (this.activity.rightTimeText.getVisibility() == View.GONE) {
                    this.activity.rightTimeText.setVisibility(View.VISIBLE);
                }

                this.activity.rightTimeText.setText(RangeSeekBarContainer.formatTime(time, this.activity.totalDuration));
            }
        }

    }

    @Override
    public void onSlideEnd(int mode) {
        if (mode == 0) {
            TrimEventLogger.trackVideoSlide("speed");
        } else {
            TrimEventLogger.trackSpeedVideoSlider();
        }

        this.activity.leftTimeText.setVisibility(View.GONE);
        this.activity.rightTimeText.setVisibility(View.GONE);
        // Zero lets the first change of the next slide draw at once.
        this.lastUpdateTime = 0L;
    }
}
