/*
 * Drives Facebook sign-in for live streaming as one shared instance. onOpen checks the network,
 * then either reports success at once when the Facebook SDK already holds an access token, or
 * opens FacebookLoginActivity with a LoginStateListener that sends the activity's outcome back to
 * onLoginSuccess or onLoginFailed. onClose detaches that activity's static callbacks, and
 * onStatusChanged signs the user out. isActive is true exactly while the SDK holds a current
 * access token.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.account;

import android.content.Context;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.common.platform.listener.StatusListener;
import com.talrario.screen.recorder.main.live.platforms.facebook.activity.FacebookLoginActivity;
import com.talrario.screen.recorder.main.live.platforms.facebook.graph.FacebookLiveBridge;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

public class FacebookLoginPlatform implements StatusListener {
    /**
     * Created once per instance and passed to FacebookLoginActivity.start each time the login
     * screen opens, so repeated logins reuse the same listener.
     */
    private LoadListener loginListener = new LoginStateListener(this);
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile FacebookLoginPlatform instance;

    private FacebookLoginPlatform() {
    }

    public static FacebookLoginPlatform getInstance() {
        if (instance == null) {
            synchronized(FacebookLoginPlatform.class) {
                if (instance == null) {
                    instance = new FacebookLoginPlatform();
                }
            }
        }

        return instance;
    }

    @Override
    public void onOpen() {
        LiveEventReporter.reportLiveLogin("Facebook");
        Context context = RecorderApplication.getAppContext();
        // With no network, login fails with code 1. That code is not 103, so onLoginFailed shows
        // no toast of its own, and the network-error toast below is the only message.
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            this.onLoginFailed(1);
            ToastUtils.showShort(R.string.durec_network_error);
            LiveEventReporter.reportLiveLoginFail("Facebook", "no_network");
        } else if (AccessToken.getCurrentAccessToken() != null) {
            this.onLoginSuccess();
            LiveEventReporter.reportLiveLoginSuccess("Facebook");
        } else {
            FacebookLoginActivity.start(RecorderApplication.getAppContext(), this.loginListener);
        }

    }

    @Override
    public void onClose() {
        FacebookLoginActivity.clearCallbacks();
    }

    @Override
    public void onStatusChanged(boolean status) {
        // The boolean is not read. Any status change clears the stored user name and logs out of
        // the SDK, after which isActive returns false.
        AppSettings.setFacebookUserName(null);
        LoginManager.getInstance().logOut();
    }

    @Override
    public boolean isActive() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    final void onLoginSuccess() {
        // The live bridge is set up only when no recording is running; otherwise this call does
        // nothing.
        if (!RecorderApplication.isRecording()) {
            Logger.info("fbacm", "Facebook --- onLoginSuccess");
            FacebookLiveBridge bridge = new FacebookLiveBridge();
            bridge.init(RecorderApplication.getAppContext());
        }
    }

    void onLoginFailed(int errorCode) {
        // Every failure resets the selected platform to UNSELECTED, whatever the code.
        PlatformManager.setPlatform(PlatformType.UNSELECTED);
        // 103: the Facebook login screen could not be opened
        if (errorCode == 103) {
            ToastUtils.showShort("Facebook not open");
        }

        Logger.info("fbacm", "Facebook --- onLoginFailed");
    }
}
