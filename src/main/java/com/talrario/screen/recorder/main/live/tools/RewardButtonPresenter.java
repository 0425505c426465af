/*
 * Drives the reward button: it makes sure a session exists, refreshes VIP status, and then opens
 * the login or VIP page the user asked for. start either fetches an ID token and channel data to
 * log in, or checks VIP status with the stored session; the callbacks end in onSuccess or
 * onRequestFailed. While a request runs, a clicked action waits in pendingType and runs only after
 * success, and running blocks a second start.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.DonationSettingActivity;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.RequestVipActivity;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.RequestVipGuideActivity;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.RewardGuideActivity;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.IdTokenFetcher;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.main.live.tools.donate.DonateApi;
import com.talrario.screen.recorder.main.live.tools.donate.GameApi;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

public class RewardButtonPresenter {

    private ActionListener callback;
    /**
     * True from start until a request callback ends the flow through hideLoading.
     */
    private boolean running = false;
    // 0 = none, 1 = open login page, 2 = open VIP page
    private int pendingType = 0;
    private Context context;

    public RewardButtonPresenter(ReportingActivity activity, ActionListener listener) {
        this.context = activity;
        this.callback = listener;
    }

    private boolean needsStatusRefresh() {
        String lastAccount = LiveToolSettings.getOpenId();
        LiveSettings settings = LiveSettings.getInstance();
        // TextUtils.equals treats two nulls as equal, so nothing is cleared when both the stored
        // and current values are missing.
        return !TextUtils.equals(lastAccount, settings.getCurrentAccount()) ||
                !TextUtils.equals(LiveToolSettings.getChannelId(), settings.getChatId());
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        //cleanSettings
        if (needsStatusRefresh()) {
            // Stored data belongs to another account or chat, so it is cleared before the session
            // secret is read.
            LiveToolSettings.clearLiveToolSettings();
        }
        String secret = LiveToolSettings.getSessionSecret();
        if (TextUtils.isEmpty(secret)) {
            requestChannelId();
        } else {
            // Mode 0 lets VipStatusCallback fall back to requestChannelId once if the session has
            // expired.
            checkVipStatus(0);
        }
    }

    final void checkVipStatus(int mode) {
        String channelId = LiveToolSettings.getChannelId();
        ApiClient.getService(GameApi.class)
                .getStatus(channelId).enqueue(new VipStatusCallback(this, mode));
    }

    final void requestChannelId() {
        RewardTokenCallback tokenCallback = new RewardTokenCallback(this);
        IdTokenFetcher.requestIdToken(tokenCallback);
    }

    final void sendRewardRequest(String userAccount, String idToken, String channelId, String channelName) {
        ApiClient.getService(DonateApi.class)
                .login(3, channelId, channelName, userAccount, idToken)
                .enqueue(new RewardCallback(this, userAccount, channelId));
    }

    void onRequestFailed(String msg) {
        Logger.error("RewardButtonAction", msg);
        hideLoading();
        // A toast is shown only if the user was waiting on an action; a background start fails
        // with just the log line.
        if (pendingType != 0) {
            pendingType = 0;
            ToastUtils.showShort(R.string.durec_network_error);
        }
    }

    void onSuccess() {
        hideLoading();
        if (pendingType != 0) {
            // The waiting action is replayed once, then cleared.
            handleAction(pendingType);
            pendingType = 0;
        }
    }

    public void performAction(int actionType) {
        if (running) {
            showLoading();
            // A newer click replaces any waiting action, so only the last one runs after success.
            pendingType = actionType;
            return;
        }
        String secret = LiveToolSettings.getSessionSecret();
        // With no session yet, the action waits while start logs in; e.g. a tap with action 2
        // opens the VIP page after onSuccess.
        if (TextUtils.isEmpty(secret)) {
            showLoading();
            pendingType = actionType;
            start();
            return;
        }
        handleAction(actionType);
    }

    private void showLoading() {
        // Loading state is signalled through the listener's onDismiss; hideLoading uses onAction
        // and also clears running.
        callback.onDismiss();
    }

    private void hideLoading() {
        callback.onAction();
        running = false;
    }

    private void handleAction(int actionType) {
        if (actionType == 1) {
            openLoginPage();
        } else if (actionType == 2) {
            openVipPage();
        }
    }

    private void openVipPage() {
        // An active VIP only gets a toast; otherwise the status is reported before the request or
        // guide page opens.
        if (LiveToolSettings.isVipActive()) {
            ToastUtils.showShort(R.string.durec_vip_gained);
            return;
        }
        int vipStatus = LiveToolSettings.getVipStatus();
        saveVipStatus(vipStatus);
        if (LiveToolSettings.isVipGuideApplied()) {
            RequestVipActivity.start(context);
        } else {
            RequestVipGuideActivity.startWithApply(context);
        }
    }

    private void openLoginPage() {
        String account = LiveToolSettings.getLinkedAccount();
        if (TextUtils.isEmpty(account)) {
            RewardGuideActivity.start(context);
        } else {
            DonationSettingActivity.launch(context);
        }
    }

    void saveVipStatus(int vipStatus) {
        String status = "initial";
        // Statuses 2, 3 and 4 map to their labels; any other value, including 0 and 1, is reported
        // as initial.
        switch (vipStatus) {
            case 2:
                status = "inReview";
                break;
            case 3:
                status = "verified";
                break;
            case 4:
                status = "rejected";
                break;

        }
        LiveEventReporter.reportVeriEnterClick(status);
    }
}
