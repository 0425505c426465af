package com.talrario.screen.recorder.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's host part for Google sign-in (README, "Stand-in servers"). Robolectric has no Play
 * services, so this plays them against the stand-in servers (SignInBrowser plays the browser for
 * the web sign-in):
 * - Play services' sign-in screen (the intent GoogleSignInClient.getSignInIntent() builds) is not
 *   opened: its result goes back to the screen that asked, as Play services gives it, a signed-in
 *   account whose ID token the stand-in issued for the options' server client id;
 * - the YouTube app counts as installed, as on a phone with Google's apps.
 */
public final class GoogleHost {
    private static final String SIGN_IN_ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private static final String SIGN_IN_HUB = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity";
    /** Google's redirect for installed apps: the code comes back in the redirect itself. */
    private static final String NO_REDIRECT = "urn:ietf:wg:oauth:2.0:oob";

    private GoogleHost() {
    }

    public static void install(Application app) {
        // The device has Google's YouTube app, as the live screens expect of a phone with Play services.
        android.content.pm.PackageInfo youtube = new android.content.pm.PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(app.getPackageManager()).installPackage(youtube);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostStarted(Activity activity) {
                answerSignIn(app, activity);
            }

            @Override
            public void onActivityPostResumed(Activity activity) {
                answerSignIn(app, activity);
            }

            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    // ------------------------------------------------------------------ Play services sign-in

    /** Takes Play services' sign-in intent the activity has just started and hands it its result. */
    private static void answerSignIn(Application app, Activity activity) {
        Intent intent = shadowOf(app).peekNextStartedActivity();
        if (intent == null || !(SIGN_IN_ACTION.equals(intent.getAction())
                || intent.getComponent() != null && SIGN_IN_HUB.equals(intent.getComponent().getClassName()))) {
            return;
        }
        shadowOf(app).getNextStartedActivity();
        GoogleSignInOptions options = options(intent.getExtras());
        Intent[] data = new Intent[1];
        Thread signIn = new Thread(() -> data[0] = signIn(options), "GoogleHost sign-in");
        signIn.start();
        try {
            signIn.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.out.println("play services sign-in: " + (data[0] != null ? "signed in" : "failed"));
        new Handler(Looper.getMainLooper()).post(() -> shadowOf(activity).receiveResult(intent,
                data[0] != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data[0]));
    }

    /** The options the sign-in intent carries, found by type in its extras. */
    private static GoogleSignInOptions options(Bundle extras) {
        if (extras == null) {
            return null;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Bundle) {
                GoogleSignInOptions found = options((Bundle) value);
                if (found != null) {
                    return found;
                }
            } else if (value != null) {
                for (Field field : value.getClass().getDeclaredFields()) {
                    if (field.getType() == GoogleSignInOptions.class) {
                        try {
                            field.setAccessible(true);
                            return (GoogleSignInOptions) field.get(value);
                        } catch (IllegalAccessException e) {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Signs the store's account in at the stand-in and builds the result Play services returns. */
    private static Intent signIn(GoogleSignInOptions options) {
        try {
            String clientId = options != null && options.getServerClientId() != null ? options.getServerClientId() : "";
            StringBuilder scope = new StringBuilder("openid email profile");
            JSONArray granted = new JSONArray();
            if (options != null) {
                for (Scope s : options.getScopeArray()) {
                    granted.put(s.getScopeUri());
                    if (s.getScopeUri().startsWith("https://www.googleapis.com/auth/youtube")) {
                        scope.append(' ').append(s.getScopeUri());
                    }
                }
            }
            String auth = "https://accounts.google.com/o/oauth2/auth?response_type=code&client_id=" + encode(clientId)
                    + "&redirect_uri=" + encode(NO_REDIRECT) + "&scope=" + encode(scope.toString());
            HttpURLConnection page = (HttpURLConnection) new URL(auth).openConnection();
            page.setInstanceFollowRedirects(false);
            page.getResponseCode();
            // The redirect is opaque (urn:...?code=...&scope=...), so its query is read by hand.
            String location = String.valueOf(page.getHeaderField("Location"));
            int at = location.indexOf("?code=");
            if (at < 0) {
                return null;
            }
            String code = java.net.URLDecoder.decode(location.substring(at + 6).split("&")[0], "UTF-8");
            HttpURLConnection token = (HttpURLConnection) new URL("https://oauth2.googleapis.com/token").openConnection();
            token.setDoOutput(true);
            try (OutputStream out = token.getOutputStream()) {
                out.write(("grant_type=authorization_code&code=" + encode(code) + "&client_id=" + encode(clientId)
                        + "&redirect_uri=" + encode(NO_REDIRECT)).getBytes(StandardCharsets.UTF_8));
            }
            if (token.getResponseCode() != 200) {
                return null;
            }
            JSONObject tokens = new JSONObject(read(token.getInputStream()));
            String idToken = tokens.getString("id_token");
            JSONObject claims = new JSONObject(new String(android.util.Base64.decode(idToken.split("\\.")[1],
                    android.util.Base64.URL_SAFE), StandardCharsets.UTF_8));
            JSONObject account = new JSONObject()
                    .put("id", claims.getString("sub"))
                    .put("tokenId", idToken)
                    .put("email", claims.optString("email"))
                    .put("displayName", claims.optString("name"))
                    .put("expirationTime", String.valueOf(claims.getLong("exp")))
                    .put("obfuscatedIdentifier", claims.getString("sub"))
                    .put("grantedScopes", granted);
            // GoogleSignInAccount's own reader of the JSON form it keeps accounts in.
            GoogleSignInAccount signedIn = GoogleSignInAccount.zaa(account.toString());
            return new Intent().putExtra("googleSignInAccount", signedIn);
        } catch (Exception e) {
            System.out.println("play services sign-in: " + e);
            return null;
        }
    }

    private static String encode(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
