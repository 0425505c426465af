/*
 * Handles the VIP status reply for RewardButtonPresenter: it publishes the status and reports
 * success, retries login on an expired session, or reports failure.
 */
package com.talrario.screen.recorder.main.live.tools;

import com.talrario.screen.recorder.main.live.tools.donate.StatusResponse;
import com.talrario.screen.recorder.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VipStatusCallback implements Callback<StatusResponse> {
    final RewardButtonPresenter presenter;
    final int mode;

    VipStatusCallback(RewardButtonPresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override // retrofit2.Callback
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        StatusResponse data = response.body();
        if (data == null) {
            // A missing body is routed through onFailure, so every failure path ends in
            // onRequestFailed.
            onFailure(call, new ValidationException());
        } else if (data.isUnauthorized() && this.mode == 0) {
            Logger.info("RewardButtonAction", "get vip status expired");
            this.presenter.requestChannelId();
        } else if (data.isOk()) {
            Logger.info("RewardButtonAction", "get vip status success");
            // Status is stored and broadcast before onSuccess replays any waiting action.
            VipStatusUpdater.publishVipStatus(data.result);
            this.presenter.onSuccess();
        } else {
            Logger.info("RewardButtonAction", "get vip status unknown code: " + data.code);
            onFailure(call, new ValidationException("unknown code: " + data.code));
        }
    }

    @Override // retrofit2.Callback
    public void onFailure(Call<StatusResponse> call, Throwable throwable) {
        this.presenter.onRequestFailed("check_status_failed");
    }
}
