/*
 * Wraps one ValueCallback and a fixed argument so that running this Runnable delivers that
 * argument later, on whatever thread executes it.
 */
package com.talrario.screen.recorder.media;

final class CallbackRunnable implements Runnable {
    final ValueCallback target;
    final Object argument;

    CallbackRunnable(ValueCallback callback, Object value) {
        this.target = callback;
        this.argument = value;
    }

    @Override
    public void run() {
        this.target.accept(this.argument);
    }
}
