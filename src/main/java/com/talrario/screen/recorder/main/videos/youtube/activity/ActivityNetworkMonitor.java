/*
 * Reacts to network changes for the player activity, treating activity.initialResult as the
 * previously seen network type, null before the first report. Moving to mobile consults the
 * mobile-dialog state stored in AppSettings: it shows the dialog, honours an earlier cancel
 * (choice 0) by pausing or resetting, or honours an earlier accept (choice 1) by carrying on.
 * Moving to Wi-Fi dismisses an open dialog and resumes or reloads. Losing the network shows an
 * error toast. Each handler ends by recording the new type and adjusting needInitial.
 */
package com.talrario.screen.recorder.main.videos.youtube.activity;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.videos.youtube.network.YouTubePlaybackController;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class ActivityNetworkMonitor extends YouTubePlaybackController {
    final YouTubePlayerActivity activity;

    ActivityNetworkMonitor(YouTubePlayerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected void onMobileConnected() {
        // First report after entering the screen: no player action is taken except the dialog, and
        // needInitial is set only when an accept is stored and nothing has loaded.
        if (activity.initialResult == null) {
            Logger.info(TAG, "在移动网络下，进入该界面");
            if (!AppSettings.isMobileDialogShown()) {
                Logger.info(TAG, "  之前没有弹出过移动网络对话框");
                activity.showNetworkDialog(activity);
            } else {
                Logger.info(TAG, "  之前弹出过移动对话框");
                // pendingResume becomes true once a video loads (PlayerReadyListener) and false on
                // error (PlayFailListener), so only an unloaded player is marked for
                // initialization.
                if (!activity.pendingResume) {
                    if (AppSettings.getMobileDialogChoice() == 1) {
                        Logger.info(TAG, "  用户之前点击的观看：");
                        activity.needInitial = true;
                    } else {
                        Logger.info(TAG, "  用户之前点击的取消,不做处理");
                    }
                }
            }
        } else if (activity.initialResult == COARSE_NETWORK_TYPE_WIFI || activity.initialResult == COARSE_NETWORK_TYPE_INVALID) {
            Logger.info(TAG, "wifi 切换到 mobile / 无效网络切换到mobile");
            if (!AppSettings.isMobileDialogShown()) {
                Logger.info(TAG, "未展示过移动网络对话框");
                if (activity.pendingResume) {    //如果视频加载，则暂停
                    Logger.info(TAG, "视频已经加载,暂停");
                    activity.savePlayPosition();
                } else { //视频未加载
                    activity.resetPlayer();
                }
                Logger.info(TAG, "展示移动网络对话框");
                activity.showNetworkDialog(activity);
                // Cleared so nothing initializes until the dialog is answered;
                // NetworkDialogListener sets it again on confirm.
                activity.needInitial = false;
            } else {
                Logger.info(TAG, "展示过移动网络对话框");
                // 0 is a stored cancel, handled much like a first dialog but with a toast instead.
                // 1 is a stored accept and leaves playback running. Any other value matches
                // neither branch and does nothing.
                int choice = AppSettings.getMobileDialogChoice();
                if (choice == 0) {
                    Logger.info(TAG, "  上次点击的是cancel");
                    ToastUtils.showShort(R.string.durec_use_mobile_network_prompt);
                    if (activity.pendingResume) { //视频已经加载，暂停
                        Logger.info(TAG, "  视频已加载,暂停player");
                        activity.savePlayPosition();
                    } else { //视频未加载,释放资源
                        Logger.info(TAG, "  视频未加载成功,释放");
                        activity.resetPlayer();
                    }
                    activity.needInitial = false;
                } else if (choice == 1) {
                    Logger.info(TAG, "  上次点击的是观看");
                }
            }
        } else if (activity.initialResult == COARSE_NETWORK_TYPE_MOBILE) {
            Logger.info(TAG, "之前的网络和现在的都是移动网络");
        }
        // Recorded on every path, so the next callback sees mobile as the previous type.
        activity.initialResult = COARSE_NETWORK_TYPE_MOBILE;
    }

    @Override
    protected void onWifiConnected() {
        // Entering on Wi-Fi does nothing beyond the needInitial and initialResult updates at the
        // end.
        if (activity.initialResult == null) {
            Logger.info(TAG, "第一次进入网络是wifi");

        } else if (activity.initialResult == COARSE_NETWORK_TYPE_INVALID || activity.initialResult == COARSE_NETWORK_TYPE_MOBILE) {
            Logger.info(TAG, "mobile切wifi / 无效网络切换到wifi");
            // Closes a mobile-network dialog left open by an earlier switch to mobile.
            if (activity.networkDialogShown) {
                activity.networkDialog.dismiss();
            }
            // Auto-play follows the user's last pause, so a video paused by hand is not started by
            // the network change.
            if (activity.pausedByUser) {
                activity.playerView.setAutoPlay(false);
            } else {
                activity.playerView.setAutoPlay(true);
            }
            // Without a loaded video the player is reset, re-initialized and the video loaded from
            // scratch; a loaded video only resumes.
            if (!activity.pendingResume) {
                activity.resetPlayer();
                activity.playerView.initialize();
                activity.loadVideo();
            } else {
                activity.playerView.play();
            }
        } else if (activity.initialResult == COARSE_NETWORK_TYPE_WIFI) {
            Logger.info(TAG, "之前和当前的网络是wifi");
        }
        // Unlike the other two handlers, this one always sets needInitial to true, even on first
        // entry.
        activity.needInitial = true;
        activity.initialResult = COARSE_NETWORK_TYPE_WIFI;
    }

    @Override
    protected void onNetworkUnavailable() {
        // Only a first entry without network reports a playback failure. Switches away from mobile
        // or Wi-Fi just toast, and a repeated unavailable report matches no branch and stays
        // silent.
        if (activity.initialResult == null) {
            Logger.info(TAG, "无效网络进入该界面");
            ToastUtils.showShort(R.string.durec_network_error);
            activity.reportVideoDetail("play_youtube_fail", "当前网络不可用");
        } else if (activity.initialResult == COARSE_NETWORK_TYPE_MOBILE) {
            Logger.info(TAG, "mobile切换到无效网络");
            ToastUtils.showShort(R.string.durec_network_error);
        } else if (activity.initialResult == COARSE_NETWORK_TYPE_WIFI) {
            Logger.info(TAG, "wifi切换的无效网络");
            ToastUtils.showShort(R.string.durec_network_error);
        }
        activity.initialResult = COARSE_NETWORK_TYPE_INVALID;
        // Cleared so nothing initializes while offline.
        activity.needInitial = false;
    }
}
