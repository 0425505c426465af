/*
 * Each handler reaches the screen through the owning LiveStartCallback's activity. It resets the
 * starting flag and calls setLiveState(false, message), or gives feedback through a toast or
 * dialog instead. It then records a short reason label with reportYoutubeStartFailed. onException
 * also forwards the code, reason and message of Google JSON errors as a second report.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Intent;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.JsonErrorWrapper;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.SignInCallback;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.VerifiedAccountDialog;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.YoutubeErrorHandler;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

/**
 * Maps each sign-in outcome of a live-start attempt to user feedback and a failure report. Every
 * path except onAuthRecoveryRequired clears liveStarting and ends the start as failed.
 */
class LiveCreateCallback implements SignInCallback {

    /**
     * Owning start callback; its activity field is the screen that every handler updates.
     */
    final LiveStartCallback callback;


    @Override
    public void onQuotaExceeded() {
        // The log and report say quota, but the toast reuses the text shown by onRetryableError.
        Logger.info("ytbcla", " live start : quotaExceeded.");
        // A null message is passed to setLiveState because the toast below carries the feedback.
        callback.activity.starting = false;
        callback.activity.setLiveState(false, null);
        ToastUtils.showShort(R.string.durec_live_enabled__by_youtube_reason);
        LiveEventReporter.reportYoutubeStartFailed("QuotaExceeded");
    }

    @Override
    public void onAuthRecoveryRequired(Intent intent) {
        // The recovery intent is handed to the authorization screen with the source tag
        // "live_stream_create", and the start is reported as failed with NeedAuth.
        YoutubeAuthorizationActivity.launch(callback.activity, intent, "live_stream_create");
        LiveEventReporter.reportYoutubeStartFailed("NeedAuth");
    }

    @Override
    public void onEmptyAccountName() {
        callback.activity.starting = false;
        callback.activity.setLiveState(false, null);
        ToastUtils.showShort(R.string.durec_account_happen_problem_prompt);
        // The label joins the GET_ACCOUNTS permission check result, device model, SDK level and
        // system info with underscores, e.g. a granted permission gives "account_empty:0_"
        // followed by model, SDK and info.
        LiveEventReporter.reportYoutubeStartFailed("account_empty:"+ PermissionChecker.checkSelfPermission(callback.activity, "android.permission.GET_ACCOUNTS")+"_"+ Build.MODEL+"_"+Build.VERSION.SDK_INT+"_"+ ScreenUtils.getSystemInfo());
    }

    @Override
    public void onLiveStreamingDisabled() {
        Logger.info("ytbcla", "onUserEnableLive");
        callback.activity.starting = false;
        callback.activity.setLiveState(false, null);
        // This path shows the verification dialog instead of a toast.
        VerifiedAccountDialog.showVerifyDialog(callback.activity);
        LiveEventReporter.reportYoutubeStartFailed("NeedEnable");
    }

    @Override
    public void onRetryableError() {
        callback.activity.starting = false;
        callback.activity.setLiveState(false, null);
        ToastUtils.showShort(R.string.durec_live_enabled__by_youtube_reason);
        LiveEventReporter.reportYoutubeStartFailed("ServerError");
    }

    @Override
    public void onException(Exception e) {
        callback.activity.starting = false;
        String message = YoutubeErrorHandler.buildErrorMessage(e);
        // A null or empty message from buildErrorMessage falls back to the generic connect-failure
        // string, so setLiveState always gets text here.
        message = !TextUtils.isEmpty(message) ? message : callback.activity.getString(R.string.durec_failed_to_connect_youtube);
        callback.activity.setLiveState(false, message);
        LiveEventReporter.reportYoutubeStartFailed("OtherException");
        // Runs after the generic OtherException report, so Google JSON errors are recorded twice,
        // once with their details.
        handleGoogleError(e);
    }

    @Override
    public void onInvalidTitle(String apiMessage) {
        callback.activity.starting = false;
        // The API's own message is shown as is, and null or empty falls back to the generic
        // connect-failure string.
        String message = TextUtils.isEmpty(apiMessage) ? callback.activity.getString(R.string.durec_failed_to_connect_youtube) : apiMessage;
        callback.activity.setLiveState(false, message);
        LiveEventReporter.reportYoutubeStartFailed("InvalidTitle");
    }

    @Override
    public void onInvalidDescription(String apiMessage) {
        callback.activity.starting = false;
        // Same fallback rule as onInvalidTitle, but reported as an invalid description.
        String message = TextUtils.isEmpty(apiMessage) ? callback.activity.getString(R.string.durec_failed_to_connect_youtube) : apiMessage;
        callback.activity.setLiveState(false, message);
        LiveEventReporter.reportYoutubeStartFailed("InvalidDesc");
    }

    // Only Google JSON errors carry a code, reason and message worth reporting.
    private void handleGoogleError(Exception exception) {
        if (exception instanceof GoogleJsonResponseException) {
            JsonErrorWrapper wrapper = new JsonErrorWrapper((GoogleJsonResponseException) exception);
            // Code, reason and message all come from the JSON error wrapper, and other exception
            // types produce no detailed report.
            int code = wrapper.getCode();
            String msg = wrapper.getMessage();
            LiveEventReporter.reportYoutubeStartException(code, wrapper.getReason(), msg);
        }
    }


    LiveCreateCallback(LiveStartCallback callback) {
        this.callback = callback;
    }
}
