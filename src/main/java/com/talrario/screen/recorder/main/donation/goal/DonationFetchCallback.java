package com.talrario.screen.recorder.main.donation.goal;

import i.b_2;
import i.d_2;
import i.l;

import com.talrario.screen.recorder.main.live.tools.donate.SubscribeCountResponse;

class DonationFetchCallback implements d_2<SubscribeCountResponse> {
    final LiveGoalData owner;

    DonationFetchCallback(LiveGoalData liveGoalData) {
        this.owner = liveGoalData;
    }

    @Override
    public void a(b_2<SubscribeCountResponse> call, l<SubscribeCountResponse> response) {
        SubscribeCountResponse subscribeCountResponse = response.c();
        // Only the first satisfied response is used: once the owner holds a result, or the outer
        // owner is no longer active, replies are dropped. A null body is skipped too.
        if (this.owner.result == null && subscribeCountResponse != null && subscribeCountResponse.isSatisfied() && this.owner.owner.active.get()) {
            // The result is applied in a posted task, not inside this callback.
            this.owner.owner.handler.post(new ApplyResultTask(this, subscribeCountResponse));
        }
    }

    @Override
    public void a(b_2<SubscribeCountResponse> call, Throwable th) {
    }
}
