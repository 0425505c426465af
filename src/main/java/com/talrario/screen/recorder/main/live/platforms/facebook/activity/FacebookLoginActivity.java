/*
 * Runs the Facebook SDK login flow and reports its outcome to the static LoadListener set by
 * start. onCreate creates a CallbackManager, registers this activity as the login callback and
 * asks for publish permissions. onActivityResult forwards SDK results to the CallbackManager,
 * which calls onSuccess, onCancel or onError. Success goes through finishLogin, which calls
 * onComplete. Cancel and error go through finishWithError with code 0, and a failure to start
 * login reports 103. Each path nulls the listener and finishes the activity, while onDestroy and
 * clearCallbacks unregister the CallbackManager.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ProfileTracker;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.util.Arrays;
import java.util.Set;

public class FacebookLoginActivity extends BaseReceiverActivity implements FacebookCallback {
    /**
     * Both fields are static, so start and clearCallbacks can reach them without an
     * instance. Every path that ends a login sets listener to null, so it is notified at most
     * once.
     */
    private static CallbackManager callbackManager;
    /**
     * Saves the name of each new non-empty profile through ProfileChangeTracker; it is stopped in
     * onDestroy.
     */
    private ProfileTracker profileTracker;
    private static LoadListener listener;

    @Override
    public void onSuccess(Object result) {
        this.handleLoginResult((LoginResult)result);
    }

    @Override
    protected String getQuitAffinity() {
        return "facebook";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaced on every onCreate, so a later instance overwrites the manager of an earlier
        // one.
        callbackManager = CallbackManager.Factory.create();
        this.profileTracker = new ProfileChangeTracker(this);

        try {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.setDefaultAudience(DefaultAudience.EVERYONE);
            loginManager.logInWithPublishPermissions(this, Arrays.asList("publish_actions", "manage_pages", "publish_pages"));
        } catch (FacebookException e) {
            Logger.info("fba", "login :" + e);
            // Code 103 makes FacebookLoginPlatform.onLoginFailed show its "not open" toast.
            if (listener != null) {
                listener.onProgress(103);
                LiveEventReporter.reportLiveLoginFail("Facebook", "facebook not open");
            }

            listener = null;
            this.finish();
        }

        // This still runs after the catch block calls finish, because finish does not end
        // onCreate; onDestroy then unregisters it.
        LoginManager.getInstance().registerCallback(callbackManager, this);
    }

    public void handleLoginResult(LoginResult result) {
        // The LoginResult itself is not inspected; the granted permissions are read from the
        // current AccessToken instead.
        this.finishLogin();
    }

    @Override
    public void onCancel() {
        Logger.info("fba", "onCancel");
        LiveEventReporter.reportLiveLoginFail("Facebook", "cancel");
        this.finishWithError(this.getString(R.string.durec_not_logged_facebook_prompt));
    }

    @Override
    public void onError(FacebookException error) {
        Logger.info("fba", "onError" + error);
        LiveEventReporter.reportLiveLoginFail("Facebook", "login_error_" + error.getMessage());
        this.finishWithError(this.getString(R.string.durec_failed_to_connect_facebook));
    }

    private void finishWithError(String message) {
        if (listener != null) {
            // Code 0 is passed for both cancel and error. It is not 103, so the platform adds no
            // toast and only the message shown here appears.
            listener.onProgress(0);
        }

        listener = null;
        ToastUtils.showShort(message);
        this.finish();
    }

    private void finishLogin() {
        if (listener != null) {
            listener.onComplete();
        }

        listener = null;
        // The listener has already been told of success at this point, so the permission check
        // below changes only which verification event is reported.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            Set<String> permissions = accessToken.getPermissions();
            if (permissions != null && permissions.contains("publish_actions")) {
                Logger.info("fba", "gain permission");
                LiveEventReporter.reportFacebookVeriSuccess();
            } else {
                Logger.info("fba", "deny permission");
                LiveEventReporter.reportFacebookVeriFail();
            }
        }

        // Reported on every success path, after whichever verification event was sent.
        LiveEventReporter.reportLiveLoginSuccess("Facebook");
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is null after clearCallbacks, and then results are no longer forwarded.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public String getActivityAlias() {
        return "Facebook登陆页";
    }

    public static void start(Context context, LoadListener loadListener) {
        // Overwrites any listener from an earlier start whose login has not finished, and that
        // earlier listener is then never notified.
        listener = loadListener;
        Intent intent = new Intent(context, FacebookLoginActivity.class);
        // NEW_TASK is required because the caller may pass a non-activity context;
        // FacebookLoginPlatform passes the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Called from FacebookLoginPlatform.onClose. It drops both the callback registration and the
     * listener, so a login that is still open no longer reaches the platform.
     */
    public static void clearCallbacks() {
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
            callbackManager = null;
        }

        listener = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.profileTracker.stopTracking();
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
            callbackManager = null;
        }
    }
}
