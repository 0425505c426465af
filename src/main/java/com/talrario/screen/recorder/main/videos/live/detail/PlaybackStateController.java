/*
 * Tracks three flags, active, resumed and shown, and from them decides whether the activity shows
 * its edit panel or its player controls. When active and shown, the resumed state shows the edit
 * panel and the paused state shows the player controls. Hidden or inactive hides both.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

class PlaybackStateController {
    private boolean active;
    private boolean resumed;
    private boolean shown;
    final LiveDetailActivity2 activity;

    PlaybackStateController(LiveDetailActivity2 activity) {
        this.activity = activity;
        // Starts resumed and shown but inactive, so nothing is shown until setActive(true) is
        // followed by onShow or a lifecycle call.
        this.resumed = true;
        this.shown = true;
    }

    void setActive(boolean active) {
        this.active = active;
        if (!this.active) {
            this.activity.hideEditPanel();
            this.activity.hidePlayerControls();
        }

    }

    void onPause() {
        this.resumed = false;
        this.activity.hideEditPanel();
        if (this.active && this.shown) {
            this.activity.showPlayerControls();
        }

    }

    void onResume() {
        this.resumed = true;
        if (this.active && this.shown) {
            this.activity.showEditPanel();
        }

        this.activity.hidePlayerControls();
    }

    void onHide() {
        this.shown = false;
        this.activity.hideEditPanel();
        this.activity.hidePlayerControls();
    }

    void onShow() {
        this.shown = true;
        if (this.active) {
            if (this.resumed) {
                this.activity.showEditPanel();
            } else {
                this.activity.showPlayerControls();
            }
        }

    }
}
