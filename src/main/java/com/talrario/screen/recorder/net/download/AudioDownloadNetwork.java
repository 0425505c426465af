/*
 * Runs a resumable file download on Volley's network dispatcher. Each attempt sets a Range header
 * from the partial file and sends the request through the HTTP stack. On a 2xx status, the body
 * goes to the request to be written to disk. Other statuses are read into bytes and mapped to
 * Volley errors. A 401 or 403 loops for another attempt under the request's retry policy, so each
 * retry resumes from the bytes already saved. The returned response carries no headers and usually
 * no body, since the download lives in the file.
 */
package com.talrario.screen.recorder.net.download;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.util.EntityUtils;

public class AudioDownloadNetwork implements Network {

    private com.android.volley.toolbox.HttpStack httpStack;
    private ResponseDelivery delivery;

    @Deprecated
    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        // Only AudioDownloadRequest instances may go through this network; any other request type
        // fails the cast.
        return performDownloadRequest((AudioDownloadRequest) request);
    }

    public AudioDownloadNetwork(com.android.volley.toolbox.HttpStack httpStack, ResponseDelivery delivery) {
        this.httpStack = httpStack;
        this.delivery = delivery;
    }

    public NetworkResponse performDownloadRequest(AudioDownloadRequest request) throws VolleyError {

        Logger.info("AudioDownloadNetWork", "performDownloadRequest");

        while (true) {
            Logger.info("AudioDownloadNetWork", "now");
            byte[] responseBytes = null;
            Map<String, String> responseHeaders = Collections.emptyMap();
            long startTimeMs = SystemClock.elapsedRealtime();

            HttpResponse httpResponse = null;
            StatusLine statusLine = null;
            int statusCode = 0;

            try {
                // This must run before every attempt, so a retry after 401/403 asks only for bytes
                // not yet in the partial file.
                request.applyRangeHeader();
                httpResponse = this.httpStack.performRequest(request, request.getHeaders());

                Logger.info("AudioDownloadNetWork", "requestHeaders:" + request.getHeaders());

                statusLine = httpResponse.getStatusLine();
                statusCode = statusLine.getStatusCode();

                Logger.info("AudioDownloadNetWork", "statusCode:" + statusCode);

                responseHeaders = convertHeaders(httpResponse.getAllHeaders());

                if ((statusCode >= 200) && (statusCode <= 299)) {
                    // The request writes the body into its partial file and returns null, so a
                    // successful response normally has no data.
                    responseBytes = request.handleResponse(httpResponse, delivery);
                } else if (httpResponse.getEntity() != null) {
                    responseBytes = EntityUtils.toByteArray(httpResponse.getEntity());
                }

                // if the request is slow, log it.
                long requestLifetime = SystemClock.elapsedRealtime() - startTimeMs;
                logSlowResponse(requestLifetime, request, responseBytes, statusLine);

                if ((statusCode >= 200) && (statusCode <= 299)) {
                    return new NetworkResponse(statusCode, responseBytes, null, false);

                } else {
                    // Non-2xx statuses are routed into the catch block so that all error mapping
                    // happens in one place.
                    throw new IOException();
                }

            } catch (IOException ioException) {

                // No response at all means the stack threw before returning, so the connection
                // itself failed.
                if (httpResponse == null) {
                    throw new NoConnectionError(ioException);
                }

                statusCode = httpResponse.getStatusLine().getStatusCode();
                VolleyLog.e("Unexpected response code %d for %s", new Object[]{Integer.valueOf(statusCode), request.getUrl()});

                // This branch is also reached when writing a 2xx body threw IOException, because
                // responseBytes is still null then.
                if (responseBytes == null) {
                    throw new NetworkError((NetworkResponse) null);
                }

                NetworkResponse networkResponse = new NetworkResponse(statusCode, responseBytes, responseHeaders, false, SystemClock.elapsedRealtime() - startTimeMs);

                if ((statusCode == HttpStatus.SC_UNAUTHORIZED) || (statusCode == HttpStatus.SC_FORBIDDEN)) {
                    // retry() throws once the policy has no attempts left, which ends the loop.
                    // Otherwise the loop repeats with a fresh Range header.
                    retryWithTimeout("auth", request, new AuthFailureError(networkResponse));
                    continue;
                }

                throw new ServerError(networkResponse);
            }
        }

    }

    private void logSlowResponse(long lifetimeMs, Request<?> request, byte[] response, StatusLine statusLine) {

        // Only attempts longer than three seconds are logged. statusLine is non-null here because
        // it is assigned before this call.
        if (lifetimeMs > 3000) {
            VolleyLog.d(
                    "HTTP response for request=<%s> [lifetime=%d], [size=%s], " + "[rc=%d], [retryCount=%s]",
                    request, lifetimeMs,
                    response != null ? Integer.valueOf(response.length) : "null",
                    statusLine.getStatusCode(), request.getRetryPolicy().getCurrentRetryCount());
        }
    }

    /**
     * Adds a marker such as "auth-retry [timeout=2500]" for a 2500 ms timeout. When the policy
     * refuses another retry, it instead adds "auth-timeout-giveup [...]" and rethrows.
     */
    private static void retryWithTimeout(String prefix, Request<?> request, VolleyError error) throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        int timeout = request.getTimeoutMs();
        try {
            retryPolicy.retry(error);
        } catch (VolleyError retryError) {
            request.addMarker(String.format("%s-timeout-giveup [timeout=%s]", prefix, timeout));
            throw retryError;
        }
        request.addMarker(String.format("%s-retry [timeout=%s]", prefix, timeout));
    }

    protected static Map<String, String> convertHeaders(Header[] headers) {
        // Case-insensitive ordering lets "content-range" and "Content-Range" find the same entry.
        // When a name repeats, the last header's value wins.
        Map headerMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.length; i++) {
            headerMap.put(headers[i].getName(), headers[i].getValue());
        }
        return headerMap;
    }
}
