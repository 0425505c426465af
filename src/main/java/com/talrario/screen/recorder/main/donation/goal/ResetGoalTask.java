/*
 * Does stop's work on the update thread: it clears both goals, unsubscribes the helper from
 * donation and poll events, then notifies listeners with null goals.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.donation.info.DonationInfoSource;

class ResetGoalTask implements Runnable {
    final GoalDataHelper owner;

    ResetGoalTask(GoalDataHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.donationGoal = null;
        owner.liveGoal = null;
        DonationInfoSource.getInstance().removeListener(owner);
        GoalPoller.getInstance().removeListener(owner);
        owner.notifyListeners();
    }
}
