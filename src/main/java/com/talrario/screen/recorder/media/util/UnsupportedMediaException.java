package com.talrario.screen.recorder.media.util;

/**
 * A source that cannot be used: no video track, or a corrupt file.
 */
public class UnsupportedMediaException extends Exception {
    public UnsupportedMediaException(String message) {
        super(message);
    }

    public UnsupportedMediaException(String message, Throwable cause) {
        super(message, cause);
    }
}
