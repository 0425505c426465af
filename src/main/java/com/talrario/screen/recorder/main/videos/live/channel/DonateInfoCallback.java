/*
 * Retrofit callback for the donatable-channel request that reports to a DonateInfoListener, with
 * each failure wrapped in a VolleyError so the listener sees one error type.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.live.tools.donate.DonatableResponse;
import com.talrario.screen.recorder.main.live.tools.donate.DonatableResult;
import com.talrario.screen.recorder.main.videos.live.data.DonateInfo;
import com.talrario.screen.recorder.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Converts a DonatableResponse into DonateInfo for the wrapped DonateInfoListener.
 */
final class DonateInfoCallback implements Callback<DonatableResponse> {

    final DonateInfoListener activityCallback ;

    DonateInfoCallback (DonateInfoListener activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public void onResponse(Call<DonatableResponse> call, Response<DonatableResponse> response) {
        Logger.info("dntmng", "onResponse");
        // When there is no listener, the reply is only logged.
        if (activityCallback == null) {
            Logger.info("dntmng", "callback is null");
            return;
        }
        // Retrofit's body() is null for non-2xx replies, so HTTP errors and invalid bodies both
        // end as an empty body failure.
        DonatableResponse donateInfo = response.body();
        if (donateInfo != null && donateInfo.isValid()) {
            DonatableResult result = donateInfo.result;
            DonateInfo dn = new DonateInfo();
            // Only canDonate and donateUrl are copied from the result.
            dn.canDonate = result.isDonate();
            dn.donateUrl = result.url;
            activityCallback.onDonateInfoLoaded(dn);
        } else {
            activityCallback.onDonateInfoFailed(new VolleyError("empty body"));
            Logger.info("dntmng", "empty body");
        }

    }

    @Override
    public void onFailure(Call<DonatableResponse> call, Throwable t) {
        Logger.info("dntmng", "onFail", t);
        if (activityCallback == null) {
            Logger.info("dntmng", "callback is null");
            return;
        }
        // A network or conversion failure passes on only the throwable's message; the throwable
        // itself is logged, not forwarded.
        activityCallback.onDonateInfoFailed(new VolleyError(t.getMessage()));
    }

}
