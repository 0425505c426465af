// Stand-in for the deep link SDK: finds no deep link.
package com.deeplink.sdk.data;

/**
 * A fetched deep link (null when there is none) and the retry count that came with it.
 */
public class DeepLinkResult {
    private final String deepLink;
    private final int retry;

    public DeepLinkResult(String deepLink, int retry) {
        this.deepLink = deepLink;
        this.retry = retry;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public int getRetry() {
        return retry;
    }
}
