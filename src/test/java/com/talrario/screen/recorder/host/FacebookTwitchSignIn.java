package com.talrario.screen.recorder.host;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's browser for the Facebook and Twitch sign-in pages (Robolectric's WebView loads no
 * page). For each sign-in WebView on screen (the Facebook SDK's login dialog in FacebookActivity,
 * TwitchLoginActivity's page) it loads the page the WebView was given from the stand-in servers,
 * and hands the redirect that comes back to the WebView's client as a browser would: the client
 * is asked whether it takes the new address, and if the WebView goes on to it, the page start is
 * reported. The redirect carries the stand-in's token, which the app's and the SDK's own code read.
 */
public final class FacebookTwitchSignIn {
    private static final String[] PAGES = {
            "https://m.facebook.com/", "https://api.twitch.tv/kraken/oauth2/authorize"};

    private FacebookTwitchSignIn() {
    }

    /**
     * What Android does for an installed app and Robolectric does not: sends a GET set to
     * chunked streaming without a body (AndroidHttpConnection), grants the manifest's
     * install-time permissions (the Facebook SDK's login checks INTERNET) and creates the content
     * providers it names (the Facebook SDK's FacebookInitProvider starts the SDK).
     */
    public static void install(android.app.Application app) throws Exception {
        // Android's normal permissions among the manifest's (Robolectric knows no protection levels).
        java.util.List<String> normal = java.util.Arrays.asList("INTERNET", "ACCESS_NETWORK_STATE",
                "ACCESS_WIFI_STATE", "VIBRATE", "FOREGROUND_SERVICE", "RECEIVE_BOOT_COMPLETED");
        for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (normal.contains(permission.substring(permission.lastIndexOf('.') + 1))) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        AndroidHttpConnection.install();
        android.content.pm.ProviderInfo[] providers = app.getPackageManager().getPackageInfo(
                app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (int i = 0; providers != null && i < providers.length; i++) {
            org.robolectric.Robolectric.setupContentProvider(
                    Class.forName(providers[i].name).asSubclass(android.content.ContentProvider.class),
                    providers[i].authority);
        }
    }

    /**
     * Tells a screen started for a result who started it, as Android does (getCallingActivity):
     * the SDK's login screen closes at once without it.
     */
    public static void calledForResult(android.app.Activity activity, android.app.Activity caller,
            android.content.Intent intent) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started =
                caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
        if (started != null && started.intent.filterEquals(intent)) {
            shadowOf(activity).setCallingActivity(caller.getComponentName());
        }
    }

    /** Plays the browser for every sign-in WebView in the windows on screen. */
    public static void browse(List<View> roots) throws Exception {
        for (View root : roots) {
            browse(root);
        }
    }

    private static void browse(View view) throws Exception {
        if (view instanceof WebView) {
            load((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                browse(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void load(WebView view) throws Exception {
        String url = shadowOf(view).getLastLoadedUrl();
        WebViewClient client = shadowOf(view).getWebViewClient();
        if (url == null || client == null || !signInPage(url)) {
            return;
        }
        System.out.println("browser: " + url);
        client.onPageStarted(view, url, null);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        int code = connection.getResponseCode();
        String next = connection.getHeaderField("Location");
        connection.disconnect();
        if (code / 100 == 3 && next != null) {
            System.out.println("browser: redirect " + next);
            if (!client.shouldOverrideUrlLoading(view, next) || next.equals(shadowOf(view).getLastLoadedUrl())) {
                client.onPageStarted(view, next, null);
            }
        } else {
            client.onPageFinished(view, url);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean signInPage(String url) {
        for (String page : PAGES) {
            if (url.startsWith(page)) {
                return true;
            }
        }
        return false;
    }
}
