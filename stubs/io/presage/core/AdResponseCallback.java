// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.core;

/**
 * Outcome of an asynchronous post to the ad server.
 */
public interface AdResponseCallback {
    void onResponse(String response);

    void onFailure(int statusCode, String message);
}
