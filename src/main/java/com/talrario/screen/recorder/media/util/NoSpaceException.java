package com.talrario.screen.recorder.media.util;

/**
 * The storage has too little free space for the output.
 */
public class NoSpaceException extends Exception {
    public NoSpaceException(String message) {
        super(message);
    }
}
