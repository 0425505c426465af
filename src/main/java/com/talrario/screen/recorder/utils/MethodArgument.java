/*
 * Pairs a value with the exact parameter Class that ReflectionUtils uses to find the method, such
 * as int.class for a primitive.
 */
package com.talrario.screen.recorder.utils;

/**
 * Argument description
 */
public final class MethodArgument {
    private final Object value;
    private final Class type;

    public MethodArgument(Object value, Class type) {
        this.value = value;
        this.type = type;
    }

    Object getValue() {
        return value;
    }

    Class getType() {
        return type;
    }
}
