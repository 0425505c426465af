package com.talrario.screen.recorder.host;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's browser for the sign-in pages (README, "Stand-in servers"): Robolectric's WebView
 * loads no page. A WebView in a window on screen (an activity's, or a dialog's such as the Facebook
 * SDK's login dialog) told to load Google's, Facebook's or Twitch's sign-in page gets it from the
 * stand-in as Android's WebView would: its client hears onPageStarted, is asked
 * shouldOverrideUrlLoading at each redirect, and a redirect it doesn't take is followed (as is a
 * page the client loads instead); onPageFinished once a page answers, onReceivedError if none does.
 */
public final class SignInBrowser {
    private static final String[] PAGES = {"https://accounts.google.com/", "https://m.facebook.com/",
            "https://api.twitch.tv/kraken/oauth2/authorize"};

    private SignInBrowser() {
    }

    /** Browses the sign-in pages the WebViews in these windows were given. */
    public static void browse(List<View> roots) {
        for (View root : roots) {
            browse(root);
        }
    }

    private static void browse(View view) {
        if (view instanceof WebView) {
            WebView webView = (WebView) view;
            String url = shadowOf(webView).getLastLoadedUrl();
            WebViewClient client = shadowOf(webView).getWebViewClient();
            if (url != null && client != null && signInPage(url)) {
                load(webView, client, url);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                browse(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Loads url, then each redirect the WebView goes on to (5 at most), telling the client. Each
     * page loaded is taken off the WebView's shadow, so that the next loadUrl is seen as new.
     */
    private static void load(WebView view, WebViewClient client, String url) {
        for (int hops = 0; url != null; hops++) {
            ReflectionHelpers.setField(shadowOf(view), "lastUrl", null);
            System.out.println("browser: " + url);
            client.onPageStarted(view, url, null);
            String next;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                next = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
                connection.disconnect();
            } catch (IOException e) {
                System.out.println("browser: " + e);
                client.onReceivedError(view, WebViewClient.ERROR_CONNECT, String.valueOf(e), url);
                break;
            }
            if (next == null) {
                client.onPageFinished(view, url);
                break;
            } else if (hops == 5) {
                client.onReceivedError(view, WebViewClient.ERROR_REDIRECT_LOOP, "Too many redirects", url);
                break;
            }
            // A client that takes the redirect may load another page instead.
            url = client.shouldOverrideUrlLoading(view, redirect(next)) ? shadowOf(view).getLastLoadedUrl() : next;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The request the WebView asks its client about: a redirect of the main frame. */
    private static WebResourceRequest redirect(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return true; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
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
