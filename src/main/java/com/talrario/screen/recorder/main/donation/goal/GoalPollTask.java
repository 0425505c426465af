/*
 * Runs on GoalPoller's timer every 8 seconds and skips the request when nothing is listening.
 * Otherwise it asks for the configured channel's subscriber count asynchronously and hands the
 * reply to LiveGoalCallback.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.live.tools.ApiClient;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.donate.DonateApi;

import java.util.TimerTask;

class GoalPollTask extends TimerTask {
    final GoalPoller owner;

    GoalPollTask(GoalPoller owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(this.owner.listeners.size() == 0) {
            return;
        }
        String channelId = LiveToolSettings.getChannelId();
        ApiClient.getService(DonateApi.class)
                .getSubscribeCount(channelId)
                .enqueue(new LiveGoalCallback(this));
    }
}
