// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.callbacks;

/**
 * What the ad displayer reports back to its owner: ad events, and the EULA outcome when it is
 * asked to show one.
 */
public interface AdCallbacks {
    void onAdAvailable();

    void onAdError();

    void onAdClosed();

    void onAdClicked();

    void onAdDisplayed();

    void onEulaFound();

    void onEulaNotFound();

    void onEulaClosed();
}
