/*
 * Callbacks an app implements to hear about ad availability, loading, display, clicks, closing and
 * failures.
 */
package io.presage;

public interface AdvertisingListener {
    void onAdAvailable();

    void onAdFailed(int code, String message);

    void onAdError(int code);

    void onAdLoaded();

    void onAdClosed();

    void onAdClicked();

    void onAdDisplayed();
}
