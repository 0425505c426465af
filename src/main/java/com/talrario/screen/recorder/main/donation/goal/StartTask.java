/*
 * Does start's work on the update thread: it creates each goal that is enabled in settings,
 * subscribes the helper to that goal's event source, then notifies listeners.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.donation.info.DonationInfoSource;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

class StartTask implements Runnable {
    final GoalDataHelper owner;

    StartTask(GoalDataHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Settings are read only here, so enabling or disabling a goal takes effect at the next
        // start.
        if(LiveToolSettings.isSubGoalEnabled()) {
            owner.liveGoal = new LiveGoalData(owner);
            GoalPoller.getInstance().addListener(owner);
        }
        if(LiveToolSettings.isDonationGoalEnabled()) {
            owner.donationGoal = new DonationGoalData(owner);
            DonationInfoSource.getInstance().addListener(owner);
        }
        owner.notifyListeners();
    }
}
