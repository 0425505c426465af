/*
 * IOException subtype for reader failures, with constructors taking no detail, a message, or a
 * message plus cause.
 */
package com.talrario.screen.recorder.media.io;

import java.io.IOException;

public class ReaderException extends IOException {

    public ReaderException() {
    }

    public ReaderException(String msg) {
        super(msg);
    }

    public ReaderException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
