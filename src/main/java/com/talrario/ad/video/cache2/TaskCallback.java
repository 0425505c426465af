/*
 * Receives a pipeline's final output on success, or the exception, the failing step index and that
 * step's input.
 */
package com.talrario.ad.video.cache2;

interface TaskCallback<T> {
    void onSuccess(T t);

    void onError(Exception e, int blockIndex, T input);
}
