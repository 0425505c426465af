/*
 * Turns a subscriber-count reply into GoalPoller notifications. A present, satisfied body reports
 * its count, while a missing or unsatisfied body, or a failed call, triggers a reset.
 */
package com.talrario.screen.recorder.main.donation.goal;

import com.talrario.screen.recorder.main.live.tools.donate.SubscribeCountResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LiveGoalCallback implements Callback<SubscribeCountResponse> {
    final GoalPollTask owner;

    LiveGoalCallback(GoalPollTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<SubscribeCountResponse> call,
        Response<SubscribeCountResponse> response) {
        SubscribeCountResponse countResponse = response.body();
        // Retrofit returns a null body for non-success HTTP codes, so those replies also end in a
        // reset.
        if(countResponse != null && countResponse.isSatisfied()) {
            owner.owner.notifyProgress(countResponse.result.subscribeCount);
        } else {
            owner.owner.notifyReset();
        }
    }

    @Override
    public void onFailure(Call<SubscribeCountResponse> call, Throwable t) {
        owner.owner.notifyReset();
    }
}
