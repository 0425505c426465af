// Stand-in for the Presage ad SDK: loads no ad.
package io.presage.core;

import java.io.IOException;

import okhttp3.Response;

/**
 * The client for the ad server. There is no ad server here: a post fails, and an asynchronous
 * post reports its failure to the callback.
 */
public class ApiClient {
    private final RequestFactory requestFactory = new RequestFactory();
    private String credentials;

    public RequestFactory getRequestFactory() {
        return requestFactory;
    }

    public String getEndpoint(String name) {
        return name;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public Response post(String endPoint, Object requestOptions, int retries, String body) throws IOException {
        throw new IOException("no ad server: " + endPoint);
    }

    public void postAsync(String endPoint, Object requestOptions, int retries, String body, AdResponseCallback callback, Object tag) {
        if (callback != null) {
            callback.onFailure(0, "no ad server: " + endPoint);
        }
    }
}
