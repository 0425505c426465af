/*
 * A checked exception that carries a message and a cause; @Keep stops code shrinking from removing
 * or renaming it.
 */
package com.talrario.screen.recorder.utils;

import android.support.annotation.Keep;

@Keep
final class WrappedException extends Exception {
    public WrappedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
