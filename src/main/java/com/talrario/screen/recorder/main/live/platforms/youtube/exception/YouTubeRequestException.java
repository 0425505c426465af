/*
 * Checked exception built empty or from a message and cause, with @Keep preserving it through
 * shrinking.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.exception;

import android.support.annotation.Keep;

@Keep
public class YouTubeRequestException extends Exception {
    public YouTubeRequestException() {
    }

    public YouTubeRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
