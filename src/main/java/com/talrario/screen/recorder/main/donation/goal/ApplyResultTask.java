/*
 * Applies a fetched subscriber count to the live goal it reaches through the fetch callback. That
 * count becomes the new baseline and current value with zero progress, and then the helper's
 * listeners are notified.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.donate.SubscribeCountResponse;

class ApplyResultTask implements Runnable {
    final DonationFetchCallback owner;
    final SubscribeCountResponse result;

    ApplyResultTask(DonationFetchCallback owner,
                    SubscribeCountResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.owner.startValue =
                this.result.result.subscribeCount;
        this.owner.owner.currentLabel = "" +
                (int) this.owner.owner.startValue;
        // The addition runs before the empty string is appended, so this gives the sum of baseline
        // and goal amount rather than joined digits such as "12050".
        this.owner.owner.goalLabel = (int) this.owner.owner.startValue +
                LiveToolSettings.getSubGoalAmount() + "";
        this.owner.owner.percent = 0;
        this.owner.owner.owner.notifyListeners();
    }
}
