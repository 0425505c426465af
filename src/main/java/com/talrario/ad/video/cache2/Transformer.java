/*
 * One pipeline step mapping an input to an output of the same type; anything it throws reaches the
 * error callback.
 */
package com.talrario.ad.video.cache2;

public interface Transformer<T> {
    T transform(T input);
}
