/*
 * Transparent helper screen that runs a single Google step for YouTube live and reports back.
 * Request code 1001 starts a caller-supplied authorization intent and then sends a local
 * "LIVE_AUTH" broadcast carrying the "from" source and whether the result was RESULT_OK. Request
 * code 1003 asks for GET_ACCOUNTS, reports the outcome, and shows the floating window again. The
 * request code arrives as an intent extra in onCreate or onNewIntent and is stored in a static
 * field, so launch() can refuse a second 1001 request while one is running. onDestroy resets that
 * field. The Google API connection callbacks only log.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.talrario.screen.recorder.BaseReceiverActivity;
import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.utils.CloseDialogReceivers;
import com.talrario.screen.recorder.utils.Logger;

public class YoutubeAuthorizationActivity extends BaseReceiverActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static so launch() can tell whether an instance is already handling a 1001 request. It is
     * set in onCreate and onNewIntent and reset to 0 in onDestroy.
     */
    private static int requestCode;
    /**
     * Copied from the "from" extra and echoed back in the "LIVE_AUTH" broadcast, so the listener
     * can tell which caller asked.
     */
    private String fromSource;

    /**
     * Wraps the caller's authorization intent in request code 1001. A call made while another 1001
     * request is running is dropped without any notice to the caller.
     */
    public static void launch(Context context, Intent intent, String from) {
        // isAuthorizationPending() only checks whether the static requestCode equals 1001.
        if (isAuthorizationPending()) {
            return;
        }
        Intent launchIntent = new Intent(context, YoutubeAuthorizationActivity.class);
        launchIntent.putExtra("target_intent", intent);
        launchIntent.putExtra("from", from);
        launchIntent.putExtra("request_code", 1001);
        // NEW_TASK lets callers that are not activities, such as services, start this screen.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launchIntent);
    }

    @Override
    protected String getQuitAffinity() {
        return "youtube";
    }

    /**
     * Starts the third party authorization or the permission request for the given request code.
     */
    private void handleRequest(Intent intent, int requestCode) {
        // Any code other than 1001 or 1003, including the 0 default, starts nothing.
        switch (requestCode) {
            case 1001:
                Intent targetIntent = intent.getParcelableExtra("target_intent");
                // The result comes back to onActivityResult with code 1001.
                startActivityForResult(targetIntent, requestCode);
                break;
            case 1003:
                // The answer arrives in onRequestPermissionsResult with code 1003.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.GET_ACCOUNTS"}, 1003);
                LiveEventReporter.reportYoutubeRp();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("YoutubeAuthorizationActivity", "onCreate");
        if (getIntent() != null) {
            //Receive the request code as an identification
            requestCode = getIntent().getIntExtra("request_code", 0);
            fromSource = getIntent().getStringExtra("from");
            handleRequest(getIntent(), requestCode);
            // Registered under the class name; onDestroy unregisters with the same key.
            // onNewIntent does not register again.
            CloseDialogReceivers.register(this, "YoutubeAuthorizationActivity", new HomeKeyFinishListener(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so the getIntent() calls below read the new extras and not the ones
        // from the first launch.
        setIntent(intent);
        Logger.info("YoutubeAuthorizationActivity", "onNewIntent:");
        if (getIntent() != null) {
            //Receive the request code as an identification
            requestCode = getIntent().getIntExtra("request_code", 0);
            Logger.info("YoutubeAuthorizationActivity", "requestCode:" + requestCode);
            fromSource = getIntent().getStringExtra("from");
            handleRequest(getIntent(), requestCode);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Resetting the code to 0 lets launch() accept a new 1001 request once this instance is
        // gone.
        CloseDialogReceivers.unregister(this, "YoutubeAuthorizationActivity");
        //Clear the request code
        requestCode = 0;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK, including RESULT_CANCELED, is sent as auth_result
        // false.
        if (requestCode == 1001) {
            Logger.info("YoutubeAuthorizationActivity", "REQUEST_AUTHORIZATION:::" + resultCode);
            Intent liveAuthIntent = new Intent("LIVE_AUTH");
            liveAuthIntent.putExtra("from", fromSource);
            if (resultCode == RESULT_OK) {
                liveAuthIntent.putExtra("auth_result", true);
            } else {
                liveAuthIntent.putExtra("auth_result", false);
            }
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(liveAuthIntent);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        // The screen closes after every activity result, whatever the request code.
        finish();
    }

    @Override
    public String getActivityAlias() {
        return "GoogleLoginActivity";
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.info("YoutubeAuthorizationActivity", "Failed to connect the client to GOOGLE:" + connectionResult.getErrorMessage());
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.info("YoutubeAuthorizationActivity", "connected.");
    }

    @Override
    public void onConnectionSuspended(int i) {
        Logger.info("YoutubeAuthorizationActivity", "onConnectionSuspended.");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The answer is taken from a fresh permission check rather than from grantResults[0].
        // Empty arrays mean the request was interrupted: that case is only logged, and the screen
        // stays open.
        if (requestCode == 1003) {
            if (permissions != null && permissions.length > 0
                    && grantResults != null && grantResults.length > 0) {
                Logger.info("YoutubeAuthorizationActivity", "grantResults:" + grantResults[0]);
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.GET_ACCOUNTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    Logger.info("YoutubeAuthorizationActivity", "GET_ACCOUNTS permission is granted.");
                    // Permission is granted.
                    LiveEventReporter.reportYoutubeRpSuccess();
                } else {
                    Logger.info("YoutubeAuthorizationActivity", "GET_ACCOUNTS permission is denied.");
                    // Permission is denied.
                    LiveEventReporter.reportYoutubeRpFail();
                }
                ((RecorderApplication) RecorderApplication.getAppContext()).showFloatWindow(true, "permission");
                finish();
            } else {
                Logger.info("YoutubeAuthorizationActivity", "onRequestPermissionsResult exception");
            }
        }
    }

    /**
     * Only 1001 counts as pending, so a running 1003 permission request does not block launch().
     */
    private static boolean isAuthorizationPending() {
        return requestCode == 1001;
    }
}
