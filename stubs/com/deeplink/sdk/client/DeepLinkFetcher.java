// Stand-in for the deep link SDK: finds no deep link.
package com.deeplink.sdk.client;

/**
 * Fetches the deep link an install came with.
 */
public class DeepLinkFetcher {

    /**
     * Receives the fetched result.
     */
    public interface Callback<T> {
        void onResult(T result);
    }
}
