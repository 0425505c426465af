/*
 * Callback with one method that receives a single value of type T.
 */
package com.talrario.screen.recorder.media;

public interface ValueCallback<T> {
    void accept(T value);
}
