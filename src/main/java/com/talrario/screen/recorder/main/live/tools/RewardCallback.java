/*
 * Handles the login response of the reward button flow. A valid body is persisted through
 * LiveToolSettings and then a VIP status check is triggered on the presenter. An empty or invalid
 * body goes through the same failure path as a network error.
 */
package com.talrario.screen.recorder.main.live.tools;

import com.talrario.screen.recorder.main.live.tools.donate.LoginResponse;
import com.talrario.screen.recorder.main.live.tools.donate.LoginResult;
import com.talrario.screen.recorder.utils.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RewardCallback implements Callback<LoginResponse> {
    final RewardButtonPresenter owner;
    final String openId;
    final String channelId;

    RewardCallback(RewardButtonPresenter owner, String openId, String channelId) {
        this.owner = owner;
        this.openId = openId;
        this.channelId = channelId;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> r) {
        LoginResponse result = r.body();
        // Retrofit gives a null body for non-2xx responses. Routing both cases into onFailure
        // means the presenter sees one "Login error." message.
        if (result == null || !result.isValid()) {
            Logger.error("RewardButtonAction","body validation failed,get result"+result);
            onFailure(call, new ValidationException());
            return;
        }

        LoginResult loginResult = result.result;

        // The secret is saved first, so requests issued afterwards carry it through
        // RequestParamsInterceptor.
        LiveToolSettings.setSessionSecret(loginResult.bduss);
        LiveToolSettings.setOpenId(openId);
        LiveToolSettings.setChannelId(channelId);

        LiveToolSettings.saveUserInfo(loginResult.userInfo);

        Logger.info("RewardButtonAction", loginResult.userInfo.toString());
        owner.checkVipStatus(1);
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable e) {
        owner.onRequestFailed("Login error.");
    }
}
