package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.text.TextUtils;

import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.live.tools.ValidationException;
import com.talrario.screen.recorder.main.live.tools.donate.BaseResponse;
import com.talrario.screen.recorder.main.live.tools.donate.Game;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a VIP request. On success the email, Facebook account, game and notes
 * that were sent are saved.
 */
class VipRequestCallback implements Callback<BaseResponse> {
    final RequestVipActivity outer;
    final Game game;
    final String notes;
    final String email;
    final String facebookAccount;

    VipRequestCallback(RequestVipActivity requestVipActivity, String email, String facebookAccount, Game game, String notes) {
        this.email = email;
        this.facebookAccount = facebookAccount;
        this.game = game;
        this.notes = notes;
        outer = requestVipActivity;
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        // Replies are ignored unless the activity is still loading.
        if (outer.loading) {
            // The request is marked as sent out before the body is checked, so a rejected reply
            // still counts.
            LiveToolSettings.markRequestVipSentOut();
            BaseResponse body = response.body();
            // A null or rejected body goes through the failure path so both show the same error.
            if (body == null || !body.isOk()) {
                onFailure(call, new ValidationException());
                return;
            }
            LiveToolSettings.setVipStatus(2);
            LiveToolSettings.setVipEmail(this.email);
            LiveToolSettings.setVipFbAccount(this.facebookAccount);
            LiveToolSettings.saveOftenPlayChannel(this.game);
            LiveToolSettings.setVipNotes(this.notes);
            LiveEventReporter.reportVeriApplySuccess();
            // These edit checks must run before the saved values are overwritten below.
            if (!TextUtils.equals(outer.email, outer.savedEmail)) {
                LiveEventReporter.reportVeriEditEmail();
            }
            if (!TextUtils.equals(outer.originalNotes, this.notes)) {
                LiveEventReporter.reportVeriEditNote();
            }
            // Settings persist even while finishing, but the UI updates only on a live activity.
            if (!outer.isFinishing()) {
                outer.savedEmail = this.email;
                outer.savedFacebook = this.facebookAccount;
                outer.originalGame = this.game;
                outer.originalNotes = this.notes;
                outer.hideLoading();
                outer.updateSubmitText(2);
                outer.showSuccessDialog();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable th) {
        if (!outer.isFinishing() && outer.loading) {
            outer.hideLoading();
            ToastUtils.showShort(R.string.durec_network_error);
        }
    }
}
