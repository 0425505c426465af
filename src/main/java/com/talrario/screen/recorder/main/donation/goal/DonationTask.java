/*
 * Carries one donation from GoalDataHelper.onDonationInfo onto the helper's update thread, where
 * applyDonation changes the goal state.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.donation.info.DonationInfo;

class DonationTask implements Runnable {
    final GoalDataHelper owner;
    final DonationInfo action;

    DonationTask(GoalDataHelper owner, DonationInfo action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        this.owner.applyDonation(action);
    }
}
