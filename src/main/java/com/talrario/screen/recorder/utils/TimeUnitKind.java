/*
 * An enumeration with exactly one constant, MS, and no fields or methods.
 */
package com.talrario.screen.recorder.utils;

public enum TimeUnitKind {
    MS
}
