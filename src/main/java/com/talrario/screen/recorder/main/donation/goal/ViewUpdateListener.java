/*
 * Pushes each donation event into the layer's DonationRankView while holding the view's lock, so
 * DonationViewLayer.draw never renders it mid-update.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;
import com.talrario.screen.recorder.main.donation.info.DonationInfoListener;

class ViewUpdateListener implements DonationInfoListener {
    final DonationViewLayer owner;

    ViewUpdateListener(DonationViewLayer owner) {
        this.owner = owner;
    }

    @Override
    public void onDonationInfo(DonationInfo info) {
        synchronized (this.owner.view) {
            this.owner.view.setDonationAnimated(info, false);
        }
    }
}
