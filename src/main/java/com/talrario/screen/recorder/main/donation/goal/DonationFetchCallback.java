/*
 * Retrofit callback for a subscriber-count request made for a LiveGoalData. A usable response is
 * wrapped in an ApplyResultTask and posted to the handler of that LiveGoalData's own owner.
 * Failures are ignored.
 */
package com.talrario.screen.recorder.main.donation.goal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.talrario.screen.recorder.main.live.tools.donate.SubscribeCountResponse;

class DonationFetchCallback implements Callback<SubscribeCountResponse> {
    final LiveGoalData owner;

    DonationFetchCallback(LiveGoalData liveGoalData) {
        this.owner = liveGoalData;
    }

    @Override
    public void onResponse(Call<SubscribeCountResponse> call, Response<SubscribeCountResponse> response) {
        SubscribeCountResponse subscribeCountResponse = response.body();
        // Posts only when startValue is still -1, the body is non-null and reports isSatisfied,
        // and the running flag is set. Any other response is dropped, including an HTTP error,
        // whose Retrofit body is null.
        if (this.owner.startValue == -1f && subscribeCountResponse != null && subscribeCountResponse.isSatisfied() && this.owner.owner.running.get()) {
            this.owner.owner.handler.post(new ApplyResultTask(this, subscribeCountResponse));
        }
    }

    @Override
    public void onFailure(Call<SubscribeCountResponse> call, Throwable th) {
    }
}
