/*
 * Checked exception with a message and an optional cause; @Keep retains it through code shrinking.
 */
package com.talrario.screen.recorder.media.util;

import android.support.annotation.Keep;

@Keep
public class MediaUtilException extends Exception {
    public MediaUtilException(String msg) {
        super(msg);
    }

    public MediaUtilException(String msg, Throwable e) {
        super(msg, e);
    }
}
