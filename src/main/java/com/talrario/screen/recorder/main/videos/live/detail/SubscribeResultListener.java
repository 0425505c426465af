/*
 * Applies subscription check results to the live detail activity. A result shows and enables the
 * subscribe button and sets the subscribed state. An error hides the subscribe and donate entries.
 * Both paths end by recomputing donate visibility.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.view.View;

class SubscribeResultListener implements SubscribeCallback {

    final LiveDetailActivity2 activity;

    SubscribeResultListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    /**
     * Every response, whether success or error, increments retryCount. Subscribed needs
     * both a login and success.
     */
    public void onSubscribeResult(boolean success) {
        this.activity.retryCount = this.activity.retryCount + 1;
        // suppressed is false after any result and true after an error.
        this.activity.suppressed = false;
        this.activity.subscribeButton.setVisibility(View.VISIBLE);
        this.activity.subscribeButton.setEnabled(true);
        this.activity.subscribed = this.activity.isLoggedIn() && success;
        this.activity.updateSubscribeButton();
        this.activity.updateDonateVisibility();
    }

    public void onSubscribeError() {
        this.activity.retryCount = this.activity.retryCount + 1;
        // With tips dismissed and the button gone, no subscribe entry stays on screen after an
        // error.
        this.activity.suppressed = true;
        this.activity.dismissTips();
        this.activity.subscribeButton.setVisibility(View.GONE);
        this.activity.subscribed = false;
        // playerView may be null, so its entries are hidden only when it exists.
        if (this.activity.playerView != null) {
            this.activity.playerView.setSubscribeVisible(false);
            this.activity.playerView.setDonateVisible(false);
        }
        this.activity.updateDonateVisibility();
    }
}
