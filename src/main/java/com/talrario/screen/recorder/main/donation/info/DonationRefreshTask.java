/*
 * Timer task that redraws its owning overlay renderer on each tick, running on the Timer's
 * background thread.
 */
package com.talrario.screen.recorder.main.donation.info;

import java.util.TimerTask;

class DonationRefreshTask extends TimerTask {

    final DonationOverlayRenderer owner;

    DonationRefreshTask(DonationOverlayRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.drawFrame();
    }

}
