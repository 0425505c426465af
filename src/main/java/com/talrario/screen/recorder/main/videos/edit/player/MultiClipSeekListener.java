/*
 * Wraps a seek-bar listener so that one bar spanning intro, main video and outro drives each
 * section, while the wrapped listener receives only the main-video position. Progress below the
 * intro duration belongs to the intro, progress beyond intro plus video belongs to the outro, and
 * the rest maps into the video. On user drags it also switches the active section while sections
 * are playing, or pauses them otherwise, then refreshes the controller's play icon.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import android.widget.SeekBar;

class MultiClipSeekListener implements SeekBar.OnSeekBarChangeListener {
    SeekBar.OnSeekBarChangeListener listener;
    final VideoRenderPlayer renderPlayer;

    MultiClipSeekListener(VideoRenderPlayer videoRenderPlayer, SeekBar.OnSeekBarChangeListener listener) {
        this.renderPlayer = videoRenderPlayer;
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Nothing is forwarded until videoSection exists with a positive duration.
        if (this.renderPlayer.videoSection != null && this.renderPlayer.videoSection.getDuration() > 0) {
            // Without an intro or outro, the progress is already a video time and passes through
            // unchanged.
            if (this.renderPlayer.introSection == null && this.renderPlayer.outroSection == null) {
                this.listener.onProgressChanged(seekBar, progress, fromUser);
                return;
            }
            // Split the overall progress into intro, video and outro parts
            int total = this.renderPlayer.videoSection.getDuration();
            int introEnd = 0;
            if (this.renderPlayer.introSection != null) {
                introEnd = 0 + this.renderPlayer.introSection.getDuration();
                total += this.renderPlayer.introSection.getDuration();
            }
            // Example with intro 3000, video 10000, outro 2000: total is 13000 and introEnd 3000.
            // Progress 1500 gives intro 1500 and video 0, 8000 gives video 5000, and 14000 gives
            // outro 1000 and video 10000.
            int videoSectionTime;
            if (progress < introEnd) {
                videoSectionTime = 0;
                if (this.renderPlayer.introSection != null) {
                    this.renderPlayer.introSection.setProgress(progress);
                }
                if (this.renderPlayer.outroSection != null) {
                    this.renderPlayer.outroSection.setProgress(0);
                }
                if (fromUser) {
                    if (this.renderPlayer.checkSectionsPlaying()) {
                        this.renderPlayer.setActiveSection(this.renderPlayer.introSection);
                    } else {
                        this.renderPlayer.pauseSections();
                    }
                }
            } else if (progress > total) {
                // The video is held at its end while the outro is positioned.
                videoSectionTime = total - introEnd;
                if (this.renderPlayer.introSection != null) {
                    this.renderPlayer.introSection.setProgress(introEnd);
                }
                if (this.renderPlayer.outroSection != null) {
                    this.renderPlayer.outroSection.setProgress(progress - total);
                }
                if (fromUser) {
                    if (this.renderPlayer.checkSectionsPlaying()) {
                        this.renderPlayer.setActiveSection(this.renderPlayer.outroSection);
                    } else {
                        this.renderPlayer.pauseSections();
                    }
                }
            } else {
                videoSectionTime = progress - introEnd;
                if (this.renderPlayer.introSection != null) {
                    this.renderPlayer.introSection.setProgress(introEnd);
                }
                if (this.renderPlayer.outroSection != null) {
                    this.renderPlayer.outroSection.setProgress(0);
                }
                if (fromUser) {
                    if (this.renderPlayer.checkSectionsPlaying()) {
                        this.renderPlayer.setActiveSection(this.renderPlayer.videoSection);
                    } else {
                        this.renderPlayer.pauseSections();
                    }
                }
            }
            // The wrapped listener always gets a time within the main video, never the raw bar
            // progress.
            this.listener.onProgressChanged(seekBar, videoSectionTime, fromUser);
            this.renderPlayer.mediaController.setPlayState(this.renderPlayer.checkSectionsPlaying());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.listener.onStartTrackingTouch(seekBar);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.listener.onStopTrackingTouch(seekBar);
    }
}
