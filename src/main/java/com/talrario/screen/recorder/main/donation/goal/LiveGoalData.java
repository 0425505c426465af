/*
 * Initial subscriber goal state: mode 1, a current value of "0", no goal label, and a baseline of
 * -1. The constructor immediately requests the channel's subscriber count, and
 * DonationFetchCallback handles the reply.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.live.tools.ApiClient;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.donate.DonateApi;

class LiveGoalData extends GoalData {
    final GoalDataHelper owner;

    LiveGoalData(GoalDataHelper owner) {
        this.owner = owner;
        // -1 marks the start value as not yet fetched
        startValue = -1f;
        mode = 1;
        currentLabel = "0";
        // Stays null until a fetched count or a first applied poll sets it.
        goalLabel = null;
        percent = 0;
        fetchGoal();
    }

    private void fetchGoal() {
        ApiClient.getService(DonateApi.class)
                .getSubscribeCount(LiveToolSettings.getChannelId())
                .enqueue(new DonationFetchCallback(this));
    }
}
