package com.talrario.screen.recorder.main.live.platforms.twitch.api;

import com.android.a.a_2;
import com.android.a.h_2;
import com.android.a.i_2;
import com.android.a.j;
import com.android.a.q;
import com.android.a.r;
import com.android.a.s;
import com.talrario.screen.recorder.utils.Logger;

/**
 * Maps request errors to the errorType codes passed to ErrorListener.
 */
public class TwitchErrorHandler {
    private ErrorListener listener;
    private int requestCode;

    public TwitchErrorHandler(ErrorListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public void handleError(Object volleyError) {
        Logger.info("twierrhandler", "error = " + volleyError);

        // This check comes first. r gives 1, j or h_2 gives 2, and anything else that is not q or
        // a_2 gives 3.
        if (volleyError instanceof r) {
            if (listener != null) {
                listener.onError(1, requestCode, (s) volleyError);
            }
        } else if (isAuthError(volleyError)) {
            handleResponseError(volleyError);
        } else if (isNetworkError(volleyError)) {
            if (listener != null) {
                listener.onError(2, requestCode, (s) volleyError);
            }
        } else { // other error
            if (listener != null) {
                listener.onError(3, requestCode, (s) volleyError);
            }
        }
    }

    private static boolean isNetworkError(Object volleyError) {
        return volleyError instanceof j ||
                volleyError instanceof h_2;
    }

    private static boolean isAuthError(Object volleyError) {
        return volleyError instanceof q ||
                volleyError instanceof a_2;
    }

    /**
     * q and a_2 errors arrive here. If there is no response, nothing is reported.
     */
    private void handleResponseError(Object volleyError) {
        s error = (s) volleyError;
        i_2 networkResponse = error.a;
        if (networkResponse != null) {
            if (networkResponse.a == 403) {
                Logger.info("twierrhandler", "status code = 403");
            } else if (networkResponse.a == 422) {
                Logger.info("twierrhandler", "status code = 422");
            } else if (networkResponse.a == 401) {
                Logger.info("twierrhandler", "status code = 401");
                if (error instanceof a_2 && listener != null) {
                    listener.onError(6, requestCode, error);
                }
                return;
            } else if (networkResponse.a >= 500) {
                Logger.info("twierrhandler", "status code = " + networkResponse.a);
            } else if (networkResponse.a == 429) {
                Logger.info("twierrhandler", "status code = 429");
                if (listener != null) {
                    listener.onError(5, requestCode, error);
                }
                return;
            }
            if (listener != null) {
                listener.onError(4, requestCode, error);
            }
        }
    }
}
