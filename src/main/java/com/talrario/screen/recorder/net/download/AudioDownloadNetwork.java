package com.talrario.screen.recorder.net.download;

import android.os.SystemClock;

import com.android.a.a_2;
import com.android.a.f_2;
import com.android.a.h_2;
import com.android.a.i_2;
import com.android.a.j;
import com.android.a.l;
import com.android.a.o;
import com.android.a.p;
import com.android.a.q;
import com.android.a.s;
import com.android.a.t;
import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;

/**
 * Streams the body into the request's temp file instead of collecting bytes.
 */
public class AudioDownloadNetwork implements f_2 {

    private com.android.a.a.f_2 httpStack;
    private o pool;

    @Deprecated
    @Override
    public i_2 a(l<?> request) throws s {
        return performDownloadRequest((AudioDownloadRequest) request);
    }

    public AudioDownloadNetwork(com.android.a.a.f_2 httpStack, o pool) {
        this.httpStack = httpStack;
        this.pool = pool;
    }

    public i_2 performDownloadRequest(AudioDownloadRequest request) throws s {

        Logger.info("AudioDownloadNetWork", "performDownloadRequest");

        // Loops until a 2xx returns or an exception escapes. Only 401/403 continue, and only after
        // the retry policy allows another attempt.
        while (true) {
            Logger.info("AudioDownloadNetWork", "now");
            byte[] responseBytes = null;
            Map<String, String> responseHeaders = Collections.emptyMap();
            long startTimeMs = SystemClock.elapsedRealtime();

            HttpResponse httpResponse = null;
            StatusLine statusLine = null;
            int statusCode = 0;

            try {
                // The range is recomputed from the temp file each attempt, so a retry resumes
                // where the last one stopped.
                request.applyRangeHeader();
                httpResponse = this.httpStack.a(request, request.i());

                Logger.info("AudioDownloadNetWork", "requestHeaders:" + request.i());

                statusLine = httpResponse.getStatusLine();
                statusCode = statusLine.getStatusCode();

                Logger.info("AudioDownloadNetWork", "statusCode:" + statusCode);

                responseHeaders = convertHeaders(httpResponse.getAllHeaders());

                responseBytes = request.handleResponse(httpResponse, pool);

                // if the request is slow, log it.
                long requestLifetime = SystemClock.elapsedRealtime() - startTimeMs;
                logSlowResponse(requestLifetime, request, responseBytes, statusLine);

                // A non-2xx status becomes an IOException so it takes the same catch path.
                if ((statusCode >= 200) && (statusCode <= 299)) {
                    return new i_2(statusCode, responseBytes, null, false);

                } else {
                    IOException ioException = new IOException();
                    throw ioException;
                }

            } catch (IOException ioException) {

                // No response means the connection failed before any status was read.
                if (httpResponse == null) {
                    throw new j(ioException);
                }

                statusCode = httpResponse.getStatusLine().getStatusCode();
                t.c("Unexpected response code %d for %s", new Object[]{Integer.valueOf(statusCode), request.d()});

                // A non-2xx response without body bytes ends here, before the 401/403 check.
                if (responseBytes == null) {
                    throw new h_2((i_2) null);
                }

                i_2 networkResponse = new i_2(statusCode, responseBytes, responseHeaders, false, SystemClock.elapsedRealtime() - startTimeMs);

                if ((statusCode == HttpStatus.SC_UNAUTHORIZED) || (statusCode == HttpStatus.SC_FORBIDDEN)) {
                    retryWithTimeout("auth", request, new a_2(networkResponse));
                    continue;
                }

                throw new q(networkResponse);
            }
        }

    }

    private void logSlowResponse(long lifetimeMs, l<?> request, byte[] response, StatusLine statusLine) {

        // Only responses slower than 3000 ms are logged.
        if (lifetimeMs > 3000) {
            t.b("AudioDownloadNetWork",
                    "HTTP response for request=<%s> [lifetime=%d], [size=%s], " + "[rc=%d], [retryCount=%s]",
                    request, lifetimeMs,
                    response != null ? Integer.valueOf(response.length) : "null",
                    statusLine.getStatusCode(), request.u().b());
        }
    }

    /**
     * If the retry policy throws, a give-up marker is recorded and the error is rethrown, which
     * ends the loop.
     */
    private static void retryWithTimeout(String prefix, l<?> request, s error) throws s {
        p retryPolicy = request.u();
        int timeout = request.t();
        try {
            retryPolicy.a(error);
        } catch (s retryError) {
            request.a(String.format("%s-timeout-giveup [timeout=%s]", prefix, timeout));
            throw retryError;
        }
        request.a(String.format("%s-retry [timeout=%s]", prefix, timeout));
    }

    protected static Map<String, String> convertHeaders(Header[] headers) {
        // Case-insensitive keys make "content-length" and "Content-Length" the same entry. A later
        // duplicate overwrites an earlier one.
        Map headerMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0; i < headers.length; i++) {
            headerMap.put(headers[i].getName(), headers[i].getValue());
        }
        return headerMap;
    }
}
