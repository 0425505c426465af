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
 * Handles the reply to a VIP request. The title is saved as the VIP email and the type as the
 * Facebook account.
 */
class ChannelLoadCallback implements Callback<BaseResponse> {
    final RequestVipActivity outer;
    final Game val$game;
    final String val$notes;
    final String val$title;
    final String val$type;

    ChannelLoadCallback(RequestVipActivity requestVipActivity, String str, String str2, Game game, String str3) {
        this.val$title = str;
        this.val$type = str2;
        this.val$game = game;
        this.val$notes = str3;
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
            LiveToolSettings.setVipEmail(this.val$title);
            LiveToolSettings.setVipFbAccount(this.val$type);
            LiveToolSettings.saveOftenPlayChannel(this.val$game);
            LiveToolSettings.setVipNotes(this.val$notes);
            LiveEventReporter.reportVeriApplySuccess();
            // These edit checks must run before the saved values are overwritten below.
            if (!TextUtils.equals(outer.email, outer.savedEmail)) {
                LiveEventReporter.reportVeriEditEmail();
            }
            if (!TextUtils.equals(outer.originalNotes, this.val$notes)) {
                LiveEventReporter.reportVeriEditNote();
            }
            // Settings persist even while finishing, but the UI updates only on a live activity.
            if (!outer.isFinishing()) {
                outer.savedEmail = this.val$title;
                outer.savedFacebook = this.val$type;
                outer.originalGame = this.val$game;
                outer.originalNotes = this.val$notes;
                outer.unregisterQuitReceiver();
                outer.updateSubmitText(2);
                outer.showSuccessDialog();
            }
        }
    }

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable th) {
        if (!outer.isFinishing() && outer.loading) {
            outer.unregisterQuitReceiver();
            ToastUtils.showShort(R.string.durec_network_error);
        }
    }
}
