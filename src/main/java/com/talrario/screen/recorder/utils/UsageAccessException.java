/*
 * A checked exception whose message is always the same fixed start-up failure text.
 */
package com.talrario.screen.recorder.utils;

public class UsageAccessException extends Exception {
    public UsageAccessException() {
        super("start up failed due to unknown reason");
    }
}
