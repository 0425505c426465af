/*
 * Singleton status listener that drives Twitch login. onOpen reports the attempt and, with a
 * network, opens TwitchLoginActivity with a LoginCallback. Without a network it fails at once.
 * That callback routes back into onLoginSuccess, which initializes TwitchLiveCallback unless a
 * recording is running, or into onLoginFailed, which resets the selected platform. isActive is
 * true only while the current live config is a TwitchSettings holding an access token.
 * onStatusChanged clears the stored display name and stream title on every change.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.account;

import android.webkit.CookieManager;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.common.platform.listener.StatusListener;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.platforms.twitch.activity.TwitchLoginActivity;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveCallback;
import com.talrario.screen.recorder.main.live.platforms.twitch.api.TwitchLiveSettings;
import com.talrario.screen.recorder.main.live.platforms.twitch.request.TwitchSettings;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

/**
 * Provides helper methods for Twitch login functionality.
 * <p/>
 * This class encapsulates the logic for launching the Twitch login activity
 */
public class TwitchLogin implements StatusListener {

    private static final String TAG = "tbacm";

    /**
     * Built once in the constructor and handed to every activity start, so all login results come
     * back to this singleton.
     */
    private LoadListener loginCallback;

    private static volatile TwitchLogin instance;

    public static TwitchLogin getInstance() {
        if (instance == null) {
            synchronized (TwitchLogin.class) {
                if (instance == null) {
                    instance = new TwitchLogin();
                }
            }
        }

        return instance;
    }

    private TwitchLogin() {
        loginCallback = new LoginCallback(this);
    }

    @Override
    public void onOpen() {
        LiveEventReporter.reportLiveLogin("Twitch");

        if (!NetworkUtils.isNetworkAvailable(RecorderApplication.getAppContext(), false)) {
            // Fails without opening the activity: the platform is reset before the toast is shown
            // and the no_network reason is reported.
            onLoginFailed(1);
            ToastUtils.showShort(R.string.durec_network_error);
            LiveEventReporter.reportLiveLoginFail("Twitch", "no_network");
        } else {
            TwitchLoginActivity.start(RecorderApplication.getAppContext(), loginCallback);
        }
    }

    @Override
    public void onClose() {
        TwitchLoginActivity.clearCallback();
    }

    final void onLoginSuccess() {
        // The live setup is skipped while a recording is in progress.
        if (!RecorderApplication.isRecording()) {
            Logger.info(TAG, "Twitch --- onLoginSuccess");
            new TwitchLiveCallback().init(RecorderApplication.getAppContext());
        }
    }

    /**
     * The status is not used, so every failure only resets the platform selection to unselected
     * and logs.
     */
    void onLoginFailed(int status) {
        PlatformManager.setPlatform(PlatformType.UNSELECTED);
        Logger.info(TAG, "Twitch --- onLoginFailed");
    }

    @Override
    public boolean isActive() {
        StreamConfig liveinfo = LiveStreamManager.getInstance(RecorderApplication.getAppContext()).getLiveInfo();
        // A config from any other platform counts as inactive.
        if (liveinfo instanceof TwitchSettings) {
            return ((TwitchSettings) liveinfo).hasAccessToken();
        }
        return false;
    }

    @Override
    public void onStatusChanged(boolean isActive) {
        AppSettings.setDisplayName(null);
        TwitchLiveSettings.getInstance().setStreamTitle(null);

        if (isActive) {
            // Cookies are removed only when the new status is active; null means no completion
            // callback is wanted.
            CookieManager.getInstance().removeAllCookies(null);
        }
    }
}
