/*
 * Signs the user in with Google, asking for an ID token, the email address and YouTube scopes,
 * then stores the account for live streaming. If Google already has a signed-in account, it is
 * used at once. Otherwise the sign-in screen is launched once and its result is read in
 * onActivityResult. Success or failure goes to a static LoadListener set by start(), and the
 * screen then closes. Failures arrive through onProgress with 1009 for a user cancel and 1001 for
 * other errors.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.utils.Logger;

public class YoutubeSignInActivity extends BaseReceiverActivity {
    private GoogleSignInClient signInClient;
    /**
     * Guards onStart: when onStart runs again after the sign-in screen returns, it neither
     * relaunches the screen nor reads the cached account.
     */
    private boolean signInStarted = false;

    /**
     * The listener is kept in a static field, so a later start() replaces the earlier caller's
     * listener.
     */
    public static void start(Context context, LoadListener callback) {
        // Static, so only the latest caller is notified. clearCallback() clears it.
        YoutubeSignInActivity.callback = callback;
        Intent intent = new Intent(context, YoutubeSignInActivity.class);
        // CLEAR_TOP makes an instance already in the task come to the front instead of a new one
        // stacking on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_CLIENT_ID.apps.googleusercontent.com").requestEmail().requestScopes(new Scope("https://www.googleapis.com/auth/youtube"), new Scope("https://www.googleapis.com/auth/youtube.force-ssl")).build();
        signInClient = GoogleSignIn.getClient(this, options);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A cached account is used only before any sign-in screen has been started.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null && !signInStarted) {
            Logger.info("ytsia", "last account:" + account.getDisplayName());
            handleAccount(account);
        } else if (!signInStarted) {
            startActivityForResult(signInClient.getSignInIntent(), 255);
            signInStarted = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info("ytsia", "result code :" + resultCode);
        // Only request 255 is handled; other request codes are ignored and the screen stays open.
        if (requestCode == 255) {
            if (resultCode == RESULT_OK) {
                GoogleSignInAccount account = null;
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when the sign-in did not produce an account;
                    // that case is reported as 1001 "GetAccountExc".
                    account = task.getResult(ApiException.class);
                    handleAccount(account);

                } catch (ApiException e) {
                    e.printStackTrace();
                    notifyFailure(1001, "GetAccountExc");
                }
            } else if (resultCode == RESULT_CANCELED) {
                // Cancel has its own code, 1009, so listeners can tell it apart from errors.
                notifyFailure(1009, "UserCancel");
            } else {
                notifyFailure(1001, "UnknownExc");
            }
        }
    }

    /**
     * Saves the email in both AppSettings and LiveSettings. The ID token may be null, which is why
     * the log records only whether it is present.
     */
    private void handleAccount(GoogleSignInAccount account) {
        AppSettings.saveSignInAccount(account.getEmail());
        Logger.info("ytsia", "idToken received:" + (account.getIdToken() != null));
        LiveSettings.getInstance().setAccountName(account.getEmail());
        LiveSettings.getInstance().setIdToken(account.getIdToken());
        notifySuccess();
    }

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    @Override
    public String getActivityAlias() {
        return "ytsia";
    }

    /**
     * Shared by every instance and never cleared after a callback, so it lives until
     * clearCallback() runs or start() replaces it.
     */
    private static LoadListener callback;

    public static void clearCallback() {
        callback = null;
    }

    /**
     * Reports the login, notifies the listener if one is set, then closes the screen.
     */
    private void notifySuccess() {
        LiveEventReporter.reportLiveLoginSuccess("YouTube");
        if (callback != null) callback.onComplete();
        finish();
    }

    private void notifyFailure(int code, String reason) {
        LiveEventReporter.reportLiveLoginFail("YouTube", reason);
        // Failures go through onProgress, with the code as its argument.
        if (callback != null) callback.onProgress(code);
        finish();
    }
}
