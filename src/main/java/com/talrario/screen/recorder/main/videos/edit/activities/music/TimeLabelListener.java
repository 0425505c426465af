/*
 * Shows time labels for the handle being slid on the activity's range control, updated at most
 * every 100 ms. When a slide ends, it resyncs the second player and, for music slides, stores the
 * selected music's trimmed positions in its track entry. It then logs the event and hides both
 * labels.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;
import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;
import com.talrario.screen.recorder.main.videos.edit.ui.SlideListener;

class TimeLabelListener implements SlideListener {
    final AddBgMusicActivity owner;
    /**
     * Time of the last accepted label update; 0 lets the next update through at once.
     */
    private long lastUpdateMillis;

    TimeLabelListener(AddBgMusicActivity owner) {
        this.owner = owner;
        this.lastUpdateMillis =0;
    }

    @Override
    public void onSlideStart(int slide) {
    }

    @Override
    public void onSlideValueChanged(int slide, long position) {
        // Throttle label updates to at most one every 100 ms.
        if ((System.currentTimeMillis() - this.lastUpdateMillis) < 100) {
            return;
        }
        // Only accepted updates move the timestamp, so the 100 ms is counted from the last label
        // shown.
        this.lastUpdateMillis = System.currentTimeMillis();
        // Slide 1 is the left handle and slide 2 the right. A label hidden with GONE is made
        // VISIBLE on the first accepted update.
        if (slide==1) {
            if (this . owner.leftTimeText.getVisibility()==View.GONE){
                this.owner. leftTimeText.setVisibility(View.VISIBLE);;
            }
            this.owner.leftTimeText.setText(RangeSeekBarContainer.formatTime(position, this.owner.totalDuration));
            return;
        }
        if (slide==2) {
            if (this . owner.rightTimeText.getVisibility()==View.GONE){
                this.owner. rightTimeText.setVisibility(View.VISIBLE);
            }
            this.owner.rightTimeText.setText(RangeSeekBarContainer.formatTime(position, this.owner.totalDuration));
        }
    }

    @Override
    public void onSlideEnd(int slide) {
        // The second player is moved to the main player's current position.
        this.owner.player2.seekTo(this.owner.getPlayer().getCurrentPosition());
        // Slide 0 is logged as a video slide. Any other slide copies the selected music's start
        // and end, converted by toEditTime, into its track entry looked up by id; with no
        // selection or no entry, that step is skipped.
        if (slide==0) {
            TrimEventLogger.trackVideoSlide("music");
        }
        else{
            if ((this.owner.selectedMusic) != null) {
                AudioTrack2 track = this.owner.musicMap.get(this.owner.selectedMusic.id);
                if (track != null) {
                    track.positionLeft = (this.owner.toEditTime(this.owner.selectedMusic.start));
                    track.positionRight = (this.owner.toEditTime(this.owner.selectedMusic.end));
                }
            }
            TrimEventLogger.trackMusicVideoSlider();
        }
        this.owner.leftTimeText.setVisibility(View.GONE);
        this. owner.rightTimeText.setVisibility(View.GONE);
        // Reset so the first update of the next slide shows at once.
        this.lastUpdateMillis = 0;
    }
}
