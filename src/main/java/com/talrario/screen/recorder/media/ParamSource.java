/*
 * Operations that a ParamLookup subclass supplies to read, fall back, adjust and check values.
 */
package com.talrario.screen.recorder.media;

public interface ParamSource<T, O> {

    T getByIndex(int index);

    T getByKey(String key);

    T resolve(T src, O option);

    boolean isInvalid(T param);

    boolean isValid(T param);
}
