package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.a.s;
import com.talrario.screen.recorder.main.live.tools.donate.DonatableResponse;
import com.talrario.screen.recorder.main.live.tools.donate.DonatableResult;
import com.talrario.screen.recorder.main.videos.live.data.DonateInfo;
import com.talrario.screen.recorder.utils.Logger;

import i.b_2;
import i.d_2;
import i.l;

/**
 * Converts a DonatableResponse into DonateInfo for the wrapped DonateInfoCallback2.
 */
final class DonateInfoCallback implements d_2<DonatableResponse> {

    final DonateInfoCallback2 activityCallback ;

    DonateInfoCallback (DonateInfoCallback2 activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public void a(b_2<DonatableResponse> call, l<DonatableResponse> response) {
        Logger.info("dntmng", "onResponse");
        // With no callback, the response is only logged.
        if (activityCallback == null) {
            Logger.info("dntmng", "callback is null");
            return;
        }
        DonatableResponse donateInfo = response.c();
        // A null or invalid response is reported as a failure with the message "empty body".
        if (donateInfo != null && donateInfo.isValid()) {
            DonatableResult result = donateInfo.result;
            DonateInfo dn = new DonateInfo();
            dn.canDonate = result.isDonate();
            dn.donateUrl = result.url;
            activityCallback.onDonateInfoLoaded(dn);
        } else {
            activityCallback.onDonateInfoFailed(new s("empty body"));
            Logger.info("dntmng", "empty body");
        }

    }

    @Override
    public void a(b_2<DonatableResponse> call, Throwable t) {
        Logger.info("dntmng", "onFail", t);
        // t.getMessage() can be null, so the error may carry no message.
        activityCallback.onDonateInfoFailed(new s(t.getMessage()));
    }

}
