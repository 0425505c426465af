/*
 * Turns a Facebook Graph request error into one FbLiveCallback notification. The constructor
 * copies the error's category, HTTP status, code, sub-code, type and message into fields, leaving
 * -1 in the numeric ones when the error is null. handleError then picks a branch by sub-code
 * first, else by error code, and either only logs or calls onTokenExpired, onTimeout, onError or
 * onException, recording a delivered call in handled. Anything left unhandled falls back to
 * onException, and the error is passed to FacebookErrorLogger at the end of every call. Two static
 * helpers test a raw error for the temporary-block and group-permission cases without building a
 * handler.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.graph;

import android.text.TextUtils;

import com.facebook.FacebookRequestError;
import com.talrario.screen.recorder.utils.Logger;

/**
 * Handle the Facebook Error
 *
 */

public class FbErrorHandler {
    /**
     * Check whether the error means the user is temporarily blocked
     * (error code 368).
     *
     * @param error the error
     * @return true if the error is the temporarily blocked error.
     * false otherwise.
     */
    public static boolean isTemporarilyBlocked(FacebookRequestError error) {
        // Only the top-level error code is compared, and a null error yields false.
        return error != null && (error.getErrorCode() == 368);
    }

    /**
     * True only when the code is in 200..299 and the message contains the group phrase, the same
     * test the group branch of handleError applies; a null error or empty message yields false.
     */
    public static boolean isGroupPermissionError(FacebookRequestError error) {
        String message = "does not have permission to create live video on this group";
        boolean ret = false;

        if (error != null) {
            String errorMessage = error.getErrorMessage();
            int errorCode = error.getErrorCode();

            if (errorCode >= 200 && errorCode <= 299
                    && !TextUtils.isEmpty(errorMessage)
                    && errorMessage.contains(message)) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Snapshot of the error taken once in the constructor; -1 in the code fields means no value
     * was read.
     */
    private FacebookRequestError error;
    private FacebookRequestError.Category category;
    private int statusCode = -1;
    private int errorCode = -1;
    private int subErrorCode = -1;
    private String errorType;
    private String errorMessage;
    /**
     * Set by any branch that delivered a callback, and checked at the end of handleError to decide
     * whether the onException fallback runs.
     */
    private boolean handled;

    /**
     * Constructor
     *
     * @param error The error
     */
    public FbErrorHandler(FacebookRequestError error) {
        this.error = error;
        // With a null error every code stays -1, which later leads handleError to the timeout
        // branch.
        if (error != null) {
            category = this.error.getCategory();
            statusCode = this.error.getRequestStatusCode();
            errorCode = this.error.getErrorCode();
            subErrorCode = this.error.getSubErrorCode();
            errorType = this.error.getErrorType();
            errorMessage = this.error.getErrorMessage();
        }
    }

    /**
     * Handle the error
     *
     * @param callback The callback of the facebook live apis
     */
    public void handleError(FbLiveCallback callback) {
        // A sub-code takes precedence and the error-code chain below is skipped, so sub-code 463
        // with error code 190 only logs here and then reaches the onException fallback rather than
        // onTokenExpired.
        if (subErrorCode != -1) {
            if (subErrorCode == 458) {
                Logger.info("fbeh", "subError Code = 458, App Not Installed");
            } else if (subErrorCode == 459) {
                Logger.info("fbeh", "subError Code = 459, User Check pointed");
            } else if (subErrorCode == 460) {
                Logger.info("fbeh", "subError Code = 460, Password Changed");
            } else if (subErrorCode == 463) {
                Logger.info("fbeh", "subError Code = 463, Expired");
            } else if (subErrorCode == 464) {
                Logger.info("fbeh", "subError Code = 464, Unconfirmed User");
            } else if (subErrorCode == 467) {
                Logger.info("fbeh", "subError Code = 467, Invalid access token");
            } else if (subErrorCode == 492 && errorCode == 190) {
                Logger.info("fbeh", "subError Code = 492, error code = 190, must be an administrator of the page");
                if (callback != null) {
                    callback.onError(2);
                    handled = true;
                }
            } else if (subErrorCode == 33 && errorCode == 100) {
                Logger.info("fbeh", "subError Code = 33, error code = 100, " + errorMessage);
                if (callback != null) {
                    callback.onError(2);
                    handled = true;
                }
            }
        } else {
            if (errorCode == 102) {
                Logger.info("fbeh", "Error Code = 102, access token Expired");
                if (callback != null) {
                    callback.onTokenExpired();
                    handled = true;
                }
            } else if (errorCode == 1) {
                Logger.info("fbeh", "Error Code = 1, unknown api");
            } else if (errorCode == 2) {
                Logger.info("fbeh", "Error Code = 2, service error,wait and repeat");
            } else if (errorCode == 4) {
                Logger.info("fbeh", "Error Code = 4, api rate limiting, api throttling");
            } else if (errorCode == 17) {
                Logger.info("fbeh", "Error Code = 17, api rate limiting, user throttling");
            } else if (errorCode == 10) {
                Logger.info("fbeh", "Error Code = 10, api auth deny");
                if (callback != null) {
                    callback.onError(420);
                    handled = true;
                }
            } else if (errorCode == 190) {
                Logger.info("fbeh", "Error Code = 190, access token Expired");
                if (callback != null) {
                    callback.onTokenExpired();
                    handled = true;
                }
            } else if (errorCode >= 200 && errorCode <= 299) {
                // The message picks the code: the page or group permission phrase sends 2, any
                // other or empty message sends 420, and handled is set either way.
                Logger.info("fbeh", "Error Code = " + errorCode + ", access token Expired");
                if (callback != null) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        if (errorMessage.contains("does not have permission to create live video on this page")) {
                            Logger.info("fbeh", "lack of page permission");
                            callback.onError(2);
                        } else if (errorMessage.contains("does not have permission to create live video on this group")) {
                            Logger.info("fbeh", "lack of group permission");
                            callback.onError(2);
                        } else {
                            callback.onError(420);
                        }
                    } else {
                        callback.onError(420);
                    }

                    handled = true;
                }
            } else if (errorCode == 341) {
                Logger.info("fbeh", "Error Code = 341, api rate limiting, api throttling");
            } else if (errorCode == 368) {
                Logger.info("fbeh", "Error Code = 368, Temporarily blocked for policies violations");
            } else if (errorCode == 506) {
                Logger.info("fbeh", "Error Code = 506, Duplicate Post");
            } else if (errorCode == 1609005) {
                Logger.info("fbeh", "Error Code = 1609005, Error Posting Link");
            } else if (statusCode == -1 && errorCode == -1) {
                Logger.info("fbeh", "Error: Time out..");
                if (callback != null) {
                    callback.onTimeout();
                    handled = true;
                }
            } else {
                if (callback != null) {
                    callback.onException(error.getException());
                    handled = true;
                }
            }
        }

        // handle other
        if (!handled) {
            if (callback != null) {
                callback.onException(error.getException());
            }
        }

        // Runs last on every call, after whichever callback fired.
        FacebookErrorLogger.logError(error);
    }
}
