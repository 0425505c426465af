/*
 * Slider listener for the caption editor's range seek bar that shows the current time of the
 * dragged thumb in a left or right label. Label updates are throttled to one per 100 ms. When the
 * drag ends it logs which kind of slider moved, hides both labels and resets the throttle.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;
import com.talrario.screen.recorder.main.videos.edit.ui.SlideListener;

class PlaybackTimeListener implements SlideListener {
    final CaptionEditorFragment outer;
    /**
     * Time of the last label update, used for throttling; 0 means no update yet in this drag.
     */
    private long lastUpdateMillis;

    PlaybackTimeListener(CaptionEditorFragment outer) {
        this.outer = outer;
        this.lastUpdateMillis = 0;
    }

    @Override
    public void onSlideStart(int index) {
    }

    @Override
    public void onSlideValueChanged(int index, long time) {
        // Drops changes that arrive within 100 ms of the last update: after an update at 1000, a
        // change at 1050 is ignored and one at 1100 goes through.
        if (System.currentTimeMillis() - lastUpdateMillis < 100L) {
            return;
        }
        lastUpdateMillis = System.currentTimeMillis();
        // Index 1 feeds the left label and index 2 the right; any other index, such as 0, only
        // refreshes the throttle time.
        if (index == 1) {
            if (outer.leftTimeView.getVisibility() == View.GONE) {
                outer.leftTimeView.setVisibility(View.VISIBLE);
            }
            outer.leftTimeView.setText(RangeSeekBarContainer.formatTime(time, outer.editedDuration));
        } else if (index == 2) {
            if (outer.rightTimeView.getVisibility() == View.GONE) {
                outer.rightTimeView.setVisibility(View.VISIBLE);
            }
            outer.rightTimeView.setText(RangeSeekBarContainer.formatTime(time, outer.editedDuration));
        }

    }

    @Override
    public void onSlideEnd(int index) {

        // Index 0 is logged as a video slide on the subtitle screen; every other index is logged
        // as a subtitle slider move.
        if (index == 0) {
            TrimEventLogger.trackVideoSlide("subtitle");
        } else {
            TrimEventLogger.trackSubtitleSlider();
        }

        outer.leftTimeView.setVisibility(View.GONE);
        outer.rightTimeView.setVisibility(View.GONE);
        // Reset so that the first change of the next drag updates its label straight away.
        this.lastUpdateMillis = 0;
    }
}
