package com.talrario.screen.recorder.media.util;

/**
 * A recording was stopped by an error before it was finished.
 */
public class RecordInterruptedException extends Exception {
    public RecordInterruptedException(String message, Throwable cause) {
        super(message, cause);
    }
}
