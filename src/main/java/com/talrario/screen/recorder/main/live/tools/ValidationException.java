/*
 * Unchecked exception for a response that failed validation; @Keep stops code shrinking from
 * removing it.
 */
package com.talrario.screen.recorder.main.live.tools;

import android.support.annotation.Keep;

@Keep
public class ValidationException extends RuntimeException {
    public ValidationException() {
        super();
    }

    public ValidationException(String msg) {
        super(msg);
    }
}
