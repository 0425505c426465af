/*
 * Shared boxed Boolean constants for true and false.
 */
package com.talrario.screen.recorder;

public final class BooleanFlags {
    public static final Boolean ENABLED = true;
    public static final Boolean DISABLED = false;
}
