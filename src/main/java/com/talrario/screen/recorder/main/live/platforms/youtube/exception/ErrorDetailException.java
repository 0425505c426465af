package com.talrario.screen.recorder.main.live.platforms.youtube.exception;

import android.support.annotation.Keep;

/**
 * Carries an error code built from a failed request as its message, with the failure as cause,
 * so a report shows both.
 */
@Keep
public class ErrorDetailException extends Exception {
    public ErrorDetailException() {
    }

    public ErrorDetailException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
