/*
 * Retrofit callback that stores the payment and reward info returned by the server after the
 * minimum reward is set. A valid body is saved to LiveToolSettings; a missing or invalid body, or
 * a transport failure, makes the donation settings screen show a network error.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.donate.PaypalInfoResponse;
import com.talrario.screen.recorder.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MinRewardCallback implements Callback<PaypalInfoResponse> {
    final DonationSettingActivity owner;

    MinRewardCallback(DonationSettingActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onResponse(Call<PaypalInfoResponse> call, Response<PaypalInfoResponse> response) {
        PaypalInfoResponse body = response.body();
        // Retrofit gives a null body for non-2xx replies, so HTTP errors also take this branch.
        if (body == null || !body.isValid()) {
            owner.showNetworkError();
            return;
        }
        LiveToolSettings.saveUserInfo(body.result);
        // Only logs the owner's selectedAmount; this callback does not change it.
        Logger.info(DonationSettingActivity.logTag, "save min reward data to " + owner.selectedAmount);
    }

    @Override
    public void onFailure(Call<PaypalInfoResponse> call, Throwable th) {
        owner.showNetworkError();
    }
}
