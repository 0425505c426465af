/*
 * Wraps a Google JSON error response so callers can read its status code, message and reason
 * without null checks on the error details.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.api;

import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import java.util.List;

public class JsonErrorWrapper {
    private GoogleJsonError.ErrorInfo errorInfo;
    private GoogleJsonError error;
    private GoogleJsonResponseException responseException;

    public JsonErrorWrapper(GoogleJsonResponseException ex) {
        this.responseException = ex;
        // Details can be null when the response body held no parsed error; the getters then return
        // 0 or null.
        this.error = responseException.getDetails();
    }

    public int getCode() {
        return error != null ? error.getCode() : 0;
    }

    public String getMessage() {
        return error != null ? error.getMessage() : null;
    }

    public String getReason() {
        if (error != null) {
            // Only the first entry of the errors list supplies the reason.
            List<GoogleJsonError.ErrorInfo> errors = error.getErrors();
            if (errors != null && errors.size() > 0) {
                errorInfo = errors.get(0);
                return errorInfo != null ? errorInfo.getReason() : null;
            }
        }
        return null;
    }
}
