/*
 * Retrofit callback for a PayPal account save request made by PaypalAccountActivity. A usable
 * response body is stored through LiveToolSettings, a change of account is reported, and a local
 * PAYPAL_UPDATED broadcast is sent. The toast, the optional move to DonationSettingActivity and
 * closing the screen happen only while the activity's saving flag is set. A null or invalid body
 * is sent into onFailure as a ValidationException, so both kinds of failure share one reporting
 * path.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.ValidationException;
import com.talrario.screen.recorder.main.live.tools.donate.PaypalInfoResponse;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class PaypalSaveCallback implements Callback<PaypalInfoResponse> {
    final PaypalAccountActivity owner;

    PaypalSaveCallback(PaypalAccountActivity paypalAccountActivity) {
        this.owner = paypalAccountActivity;
    }

    @Override
    public void onResponse(Call<PaypalInfoResponse> call, Response<PaypalInfoResponse> response) {
        PaypalInfoResponse body = response.body();
        // A null body, which Retrofit returns for an unsuccessful HTTP status, is treated the same
        // as a body whose isValid check fails.
        if (body == null || !body.isValid()) {
            onFailure(call, new ValidationException());
            return;
        }
        PaypalAccountActivity paypalAccountActivity;
        LiveToolSettings.saveUserInfo(body.result);
        // The change event fires only when the returned email differs from the account the
        // activity recorded in originalAccount.
        if (!this.owner.originalAccount.equals(body.result.email)) {
            LiveEventReporter.reportPaypalChange();
        }
        paypalAccountActivity = this.owner;
        LocalBroadcastManager.getInstance(paypalAccountActivity).sendBroadcast(new Intent("com.talrario.screenrecorder.action.PAYPAL_UPDATED"));
        // Without the saving flag, the data is still stored and broadcast, but there is no toast,
        // no navigation and no finish.
        if (paypalAccountActivity.saving) {
            ToastUtils.showShort(R.string.paypal_account_save_success);
            if (!paypalAccountActivity.isFromSetting()) {
                DonationSettingActivity.launch(paypalAccountActivity);
            }
            paypalAccountActivity.hideLoading();
            LiveEventReporter.reportPaypalSubmitSuccess();
            paypalAccountActivity.finish();
        }
    }

    @Override
    public void onFailure(Call<PaypalInfoResponse> call, Throwable t) {
        // A ValidationException comes from onResponse and marks a bad body. Any other throwable,
        // such as an I/O error passed on by Retrofit, is reported as a network issue.
        if (t instanceof ValidationException) {
            LiveEventReporter.reportPaypalSubmitFail("invalid_response");
        } else {
            LiveEventReporter.reportPaypalSubmitFail("network_issue");
        }
        if (this.owner.saving) {
            ToastUtils.showShort(R.string.paypal_account_save_failed);
            this.owner.hideLoading();
        }
    }
}
