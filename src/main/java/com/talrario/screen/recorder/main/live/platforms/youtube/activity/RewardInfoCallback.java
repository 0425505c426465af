/*
 * Retrofit callback that loads the current payment and reward info for the donation settings
 * screen. A valid body records whether donation was already on and saves the info. A transport
 * failure shows a network error.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.donate.PaypalInfoResponse;
import com.talrario.screen.recorder.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Locale;

class RewardInfoCallback implements Callback<PaypalInfoResponse> {
    final DonationSettingActivity owner;

    RewardInfoCallback(DonationSettingActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onResponse(Call<PaypalInfoResponse> call, Response<PaypalInfoResponse> response) {
        PaypalInfoResponse body = response.body();
        if (body != null && body.isValid()) {
            // Kept on the owner as the starting value, so the screen can later compare against it.
            owner.originalEnableDonation = body.result.isDonatable();
            LiveToolSettings.saveUserInfo(body.result);
        } else {
            // For a null or invalid body the problem is only logged through Logger.fail; unlike
            // onFailure, nothing is shown to the user.
            Logger.fail(String.format(Locale.US, "this response cant be treat as finished. isNull=%b,success=%b", body == null, body != null && body.isValid()));
        }
    }

    @Override
    public void onFailure(Call<PaypalInfoResponse> call, Throwable throwable) {
        owner.showNetworkError();
    }
}
