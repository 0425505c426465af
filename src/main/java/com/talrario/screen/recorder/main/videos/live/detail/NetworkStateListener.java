/*
 * Reacts to network changes for LiveDetailActivity2 by comparing the new network with
 * activity.lastErrorCode. Each callback overwrites that code: 1 after wifi, 4 after mobile and -1
 * after no network, and it is null before the first callback. Mobile connections consult
 * AppSettings for whether the mobile dialog was shown and which choice was stored, then pause,
 * stop or keep playing. Wifi resumes playback or starts loading the video, and loss of network
 * only shows a toast.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.youtube.network.YouTubePlaybackController;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

/**
 * 网络状态监听
 */
class NetworkStateListener extends YouTubePlaybackController {

    final LiveDetailActivity2 activity;

    NetworkStateListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    protected void onMobileConnected() {
        // First callback on mobile: with no dialog shown yet the activity asks. Otherwise, a video
        // that is not loaded yet is marked for initialisation only when the stored choice is 1.
        if (activity.lastErrorCode == null) {
            Logger.info("lda", "在移动网络下，进入该界面");
            if (!AppSettings.hasShownMobileDialog()) {
                Logger.info("lda", "  之前没有弹出过移动网络对话框");
                activity.showMobileNetworkDialog(activity);
            } else {
                Logger.info("lda", "  之前弹出过移动对话框");
                if (!activity.resumable) {//未加载视频，则根据用户的点击做出响应
                    //如果上次点击的是继续观看
                    if (AppSettings.getLastMobileChoice() == 1) {
                        Logger.info("lda", "  用户之前点击的观看：");
                        activity.needInitial = true;
                    } else {
                        Logger.info("lda", "  用户之前点击的取消,不做处理");
                        //不做处理
                    }
                }
            }
        } else if (activity.lastErrorCode == 1 || activity.lastErrorCode == -1) {
            // Example: going from wifi (1) to mobile with the dialog already shown and stored
            // choice 0 gives a toast, a pause if loaded, a stop and needInitial false, and
            // lastErrorCode becomes 4.
            Logger.info("lda", "wifi 切换到 mobile / 无效网络切换到mobile");
            if (!AppSettings.hasShownMobileDialog()) {
                Logger.info("lda", "未展示过移动网络对话框");
                // A loaded video is paused so it can resume later; a video that is not loaded is
                // stopped.
                if (activity.resumable) {
                    Logger.info("lda", "视频已经加载,暂停");
                    activity.pausePlayer();
                } else {
                    activity.stopPlayback();
                }
                Logger.info("lda", "展示移动网络对话框");
                activity.showMobileNetworkDialog(activity);
                activity.needInitial = false;
            } else {
                Logger.info("lda", "展示过移动网络对话框");
                int lastChoice = AppSettings.getLastMobileChoice();
                if (lastChoice == 0) {
                    Logger.info("lda", "  上次点击的是cancel");
                    ToastUtils.showShort(R.string.durec_use_mobile_network_prompt);
                    if (activity.resumable) {
                        activity.pausePlayer();
                    }
                    activity.stopPlayback();
                    activity.needInitial = false;
                } else if (lastChoice == 1) {
                    // A stored watch choice keeps playing with no further action.
                    Logger.info("lda", "  上次点击的是观看");
                }
            }
        } else if (activity.lastErrorCode == 4) {
            Logger.info("lda", "之前的网络和现在的都是移动网络");
        }
        // Set after the branches so each check above sees the previous network.
        activity.lastErrorCode = 4;
    }

    @Override
    protected void onWifiConnected() {
        if (activity.lastErrorCode == null) {
            Logger.info("lda", "第一次进入网络是wifi");
        } else if (activity.lastErrorCode == 4 || activity.lastErrorCode == -1) {
            Logger.info("lda", "mobile切wifi / 无效网络切换到wifi");
            // A mobile dialog that is still open is dismissed once wifi arrives.
            if (activity.dialogShowing) {
                activity.dialog.dismiss();
            }
            if (activity.pausedByUser) {
                activity.playerView.setAutoPlay(false);//手动点击暂停的，即使切换到wifi网络也不继续播放
            } else {
                activity.playerView.setAutoPlay(true);
            }
            if (!activity.resumable) {//没有加载过视频,初始化
                activity.stopPlayback();
                activity.playerView.play();
                activity.loadVideo();
            } else {//加载过视频 , 直接恢复播放
                activity.playerView.play();
            }
        } else if (activity.lastErrorCode == 1) {
            Logger.info("lda", "之前和当前的网络是wifi");
        }
        // Set on every wifi callback, including the first one and wifi to wifi.
        activity.needInitial = true;
        activity.lastErrorCode = 1;
    }

    @Override
    protected void onNetworkUnavailable() {
        // Only this first-callback case logs a load failure to analytics; a repeated no-network
        // callback (-1 to -1) shows nothing.
        if (activity.lastErrorCode == null) {
            Logger.info("lda", "无效网络进入该界面");
            ToastUtils.showShort(R.string.durec_network_error);
            LiveAnalytics.logVideoLoadFail("当前网络不可用");
        } else if (activity.lastErrorCode == 4) {
            Logger.info("lda", "mobile切换到无效网络");
            ToastUtils.showShort(R.string.durec_network_error);
        } else if (activity.lastErrorCode == 1) {
            Logger.info("lda", "wifi切换的无效网络");
            ToastUtils.showShort(R.string.durec_network_error);
        }

        activity.lastErrorCode = -1;
        activity.needInitial = false;
    }

}
