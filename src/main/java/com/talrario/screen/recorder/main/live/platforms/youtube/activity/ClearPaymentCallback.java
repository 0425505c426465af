/*
 * Handles the server reply to a request that clears the linked payment account. A successful HTTP
 * reply wipes the local account and donation state, tells in-process listeners through a local
 * broadcast, and closes the screen. Any other reply, or a transport failure, shows a network error
 * toast and leaves the screen open.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.donate.BaseResponse;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ClearPaymentCallback implements Callback<BaseResponse> {
    final PaypalAccountActivity owner;

    ClearPaymentCallback(PaypalAccountActivity paypalAccountActivity) {
        this.owner = paypalAccountActivity;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Hidden first, so the loading indicator goes away on both the success and the error path.
        this.owner.hideLoading();
        if (response.isSuccessful()) {
            // Local settings are cleared before the broadcast, so receivers that read
            // LiveToolSettings already see the cleared state.
            LiveToolSettings.clearLinkedAccount();
            LiveToolSettings.resetDonationState();
            LocalBroadcastManager.getInstance(this.owner.getBaseContext()).sendBroadcast(new Intent("com.talrario.screenrecorder.action.PAYPAL_CLEARED"));
            this.owner.finish();
            return;
        }
        // A non-2xx response is handled like a network failure.
        ToastUtils.showShort(R.string.durec_network_error);
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable th) {
        this.owner.hideLoading();
        ToastUtils.showShort(R.string.durec_network_error);
    }
}
