/*
 * Declares an empty public final class that has no fields or methods.
 */
package com.talrario.screen.recorder.media;

public final class EmptyHolder {
}
