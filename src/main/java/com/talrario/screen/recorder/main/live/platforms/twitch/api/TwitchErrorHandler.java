/*
 * Turns a Volley failure into one numeric error type and reports it to an optional ErrorListener,
 * together with the request code fixed at construction. handleError sorts failures by exception
 * class. ServerError and AuthFailureError go on to handleResponseError, which picks the type from
 * the HTTP status code. Each failure is logged first, and every report is skipped when the
 * listener is null.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talrario.screen.recorder.utils.Logger;

public class TwitchErrorHandler {
    private ErrorListener listener;
    /**
     * Passed unchanged in every onError call so the listener can tell which request failed.
     */
    private int requestCode;

    public TwitchErrorHandler(ErrorListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    /**
     * Takes Object but casts to VolleyError before reporting, so callers must pass a VolleyError
     * or null. A null matches no instanceof test and is reported as type 3 with a null error.
     */
    public void handleError(Object volleyError) {
        Logger.info("twierrhandler", "error = " + volleyError);

        // This check comes first. TimeoutError gives 1, NoConnectionError or NetworkError gives 2,
        // and anything else that is not ServerError or AuthFailureError gives 3.
        if (volleyError instanceof TimeoutError) {
            if (listener != null) {
                listener.onError(1, requestCode, (VolleyError) volleyError);
            }
        } else if (isAuthError(volleyError)) {
            handleResponseError(volleyError);
        } else if (isNetworkError(volleyError)) {
            if (listener != null) {
                listener.onError(2, requestCode, (VolleyError) volleyError);
            }
        } else { // other error
            if (listener != null) {
                listener.onError(3, requestCode, (VolleyError) volleyError);
            }
        }
    }

    private static boolean isNetworkError(Object volleyError) {
        return volleyError instanceof NoConnectionError ||
                volleyError instanceof NetworkError;
    }

    private static boolean isAuthError(Object volleyError) {
        return volleyError instanceof ServerError ||
                volleyError instanceof AuthFailureError;
    }

    /**
     * ServerError and AuthFailureError errors arrive here. If there is no response, nothing is reported.
     */
    private void handleResponseError(Object volleyError) {
        VolleyError error = (VolleyError) volleyError;
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            if (networkResponse.statusCode == 403) {
                Logger.info("twierrhandler", "status code = 403");
            } else if (networkResponse.statusCode == 422) {
                Logger.info("twierrhandler", "status code = 422");
            } else if (networkResponse.statusCode == 401) {
                Logger.info("twierrhandler", "status code = 401");
                // A 401 reports type 6 only for an AuthFailureError. A ServerError with 401
                // returns without any report.
                if (error instanceof AuthFailureError && listener != null) {
                    listener.onError(6, requestCode, error);
                }
                return;
            } else if (networkResponse.statusCode >= 500) {
                Logger.info("twierrhandler", "status code = " + networkResponse.statusCode);
            } else if (networkResponse.statusCode == 429) {
                Logger.info("twierrhandler", "status code = 429");
                if (listener != null) {
                    listener.onError(5, requestCode, error);
                }
                return;
            }
            // 403, 422, any status of 500 or more, and any unlisted status such as 404 all fall
            // through to type 4. For example, a ServerError with 503 logs its code and then
            // reports 4.
            if (listener != null) {
                listener.onError(4, requestCode, error);
            }
        }
    }
}
