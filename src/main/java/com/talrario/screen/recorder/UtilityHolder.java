/*
 * Declares a public final class that has no fields or methods.
 */
package com.talrario.screen.recorder;

public final class UtilityHolder {
}
