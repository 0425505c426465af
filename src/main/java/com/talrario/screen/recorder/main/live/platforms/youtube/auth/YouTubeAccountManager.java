package com.talrario.screen.recorder.main.live.platforms.youtube.auth;

import android.content.Context;

import com.google.api.client.http.HttpRequestInitializer;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.common.platform.listener.StatusListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubeApi2;
import com.talrario.screen.recorder.main.live.platforms.youtube.YouTubePlatform;
import com.talrario.screen.recorder.main.live.platforms.youtube.activity.YoutubeLoginActivity2;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

/**
 * Process-wide owner of the YouTube login: it starts the login page, hands out the credential the
 * YouTube client is built with, and clears the account on logout.
 */
public class YouTubeAccountManager implements StatusListener {
    private static final String TAG = "ytbam";

    private static volatile YouTubeAccountManager instance;

    private final Context context;
    /**
     * Both are told the outcome of the next login, then dropped.
     */
    private LoadListener listener;
    private LoadListener callback;

    private final LoadListener loginCallback = new LoadListener() {
        @Override
        public void onProgress(int code) {
            Logger.info(TAG, "login failed:" + code);
            LoadListener l = listener;
            LoadListener c = callback;
            listener = null;
            callback = null;
            if (l != null) {
                l.onProgress(code);
            }
            if (c != null) {
                c.onProgress(code);
            }
        }

        @Override
        public void onComplete() {
            Logger.info(TAG, "login success");
            // The client is rebuilt from the tokens the login has just stored.
            CredentialHolder.initCredential();
            YouTubeApi2.reset();
            LoadListener l = listener;
            LoadListener c = callback;
            listener = null;
            callback = null;
            if (l != null) {
                l.onComplete();
            }
            if (c != null) {
                c.onComplete();
            }
        }
    };

    public static YouTubeAccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (YouTubeAccountManager.class) {
                if (instance == null) {
                    instance = new YouTubeAccountManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private YouTubeAccountManager(Context context) {
        this.context = context;
    }

    public YouTubeAccountManager setListener(LoadListener listener) {
        this.listener = listener;
        return this;
    }

    public YouTubeAccountManager setCallback(LoadListener callback) {
        this.callback = callback;
        return this;
    }

    public void login() {
        login(context);
    }

    public void login(Context context) {
        YoutubeLoginActivity2.start(context, loginCallback);
    }

    /**
     * Logged in means tokens are stored for the current account.
     */
    public boolean isLoggedIn() {
        return !CredentialHolder.isCredentialMissing();
    }

    /**
     * Null while logged out, so YouTubeApi2 builds no client.
     */
    public HttpRequestInitializer getCredential() {
        return CredentialHolder.initCredential();
    }

    /**
     * Blocking: refreshes the stored tokens.
     */
    public void reloadCredential() {
        CredentialHolder.reloadCredential();
    }

    public void setLoggedOut(boolean loggedOut) {
        if (loggedOut) {
            clearAccount(true);
        }
    }

    /**
     * Drops the cached channel and the client. With removeTokens the tokens and the account go
     * too, which logs the user out.
     */
    public void clearAccount(boolean removeTokens) {
        LiveSettings settings = LiveSettings.getInstance();
        settings.setChatId(null);
        settings.setChatTitle(null);
        settings.setShareLink(null);
        AppSettings.setYoutubeAvatarUrl(null);
        if (removeTokens) {
            settings.setRefreshTokenFor(AppSettings.getUserId(), null);
            settings.setAccessToken(null);
            settings.setIdToken(null);
            settings.setAccountName(null);
            AppSettings.saveSignInAccount(null);
        }
        CredentialHolder.releaseCredential();
        YouTubeApi2.reset();
    }

    /**
     * Without a network the login page is never opened: the platform selection is reset and a
     * toast shown. A stored login goes straight to the live screen.
     */
    @Override
    public void onOpen() {
        LiveEventReporter.reportLiveLogin("YouTube");
        if (!NetworkUtils.isNetworkAvailable(RecorderApplication.getAppContext(), false)) {
            PlatformManager.setPlatform(PlatformType.UNSELECTED);
            ToastUtils.showShort(R.string.durec_network_error);
            LiveEventReporter.reportLiveLoginFail("YouTube", "no_network");
        } else if (isLoggedIn()) {
            new YouTubePlatform().init(RecorderApplication.getAppContext());
        } else {
            setListener(new LoadListener() {
                @Override
                public void onProgress(int code) {
                    PlatformManager.setPlatform(PlatformType.UNSELECTED);
                }

                @Override
                public void onComplete() {
                    if (!RecorderApplication.isRecording()) {
                        new YouTubePlatform().init(RecorderApplication.getAppContext());
                    }
                }
            }).login();
        }
    }

    @Override
    public void onClose() {
        YoutubeLoginActivity2.clearCallback();
    }

    @Override
    public boolean isActive() {
        return isLoggedIn();
    }

    /**
     * Called with false when a start finds the authorization gone: the cached channel and client
     * are dropped so the next login fetches them again. true also removes the tokens.
     */
    @Override
    public void onStatusChanged(boolean removeTokens) {
        clearAccount(removeTokens);
    }
}
