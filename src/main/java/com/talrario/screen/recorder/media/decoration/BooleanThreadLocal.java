/*
 * Per-thread Boolean holder whose starting value on each thread is the given default, false with
 * the no-argument constructor.
 */
package com.talrario.screen.recorder.media.decoration;

class BooleanThreadLocal extends ThreadLocal {
    private final boolean defaultValue;

    @Override
    protected Object initialValue() {
        return getDefaultValue();
    }

    BooleanThreadLocal() {
        this(false);
    }

    BooleanThreadLocal(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }

    protected Boolean getDefaultValue() {
        return defaultValue;
    }
}
