/*
 * Receives an event id, a code string and an argument; EventDispatchRunnable ignores the returned
 * boolean.
 */
package com.talrario.ad.video.cache2;

public interface EventListener {
    boolean onEvent(int event, String code, Object arg);
}
