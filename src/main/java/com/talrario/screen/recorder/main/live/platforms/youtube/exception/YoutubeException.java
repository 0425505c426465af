/*
 * Plain checked exception built empty or from a message and cause, without @Keep.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.exception;

public class YoutubeException extends Exception {
    public YoutubeException() {
    }

    public YoutubeException(String message, Throwable cause) {
        super(message, cause);
    }
}
