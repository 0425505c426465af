/*
 * Turns a throwable into an error tag and sends the tag, together with the throwable, to
 * LiveEventReporter under the name "YouTube".
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.JsonErrorWrapper;

public class ErrorReporter {
    public static void report(Throwable throwable) {
        // Stays -1 for any throwable that is not a Google JSON error response, which gives the tag
        // "-1".
        int errorCode = -1;
        String errorMessage = null;
        if (throwable instanceof GoogleJsonResponseException) {
            JsonErrorWrapper errorWrapper = new JsonErrorWrapper((GoogleJsonResponseException)throwable);
            errorCode = errorWrapper.getCode();
            errorMessage = errorWrapper.getMessage();
        }
        String errorTag = String.valueOf(errorCode);
        // A null or blank message leaves only the code. Code 403 with the message "forbidden"
        // gives "403_forbidden", and code 403 with the message "  " gives "403".
        if (errorMessage != null && errorMessage.trim().length() > 0) {
            errorTag = errorTag + "_" + errorMessage;
        }
        LiveEventReporter.reportErrorWithDetail("YouTube", errorTag, throwable);
    }
}
