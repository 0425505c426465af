/*
 * Delivers one event to each listener in the set, in the set's iteration order, on the thread that
 * runs it. Return values of onEvent are ignored, and an exception from one listener stops delivery
 * to the rest.
 */
package com.talrario.ad.video.cache2;

import java.util.HashSet;

class EventDispatchRunnable implements Runnable {
    final EventBus owner;
    final HashSet listeners;
    final int event;
    final String key;
    final Object value;

    EventDispatchRunnable(EventBus owner, HashSet listeners, int event, String key, Object value) {
        this.owner = owner;
        this.listeners = listeners;
        this.event = event;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        for (Object it : listeners) {
            EventListener listener = (EventListener) it;
            listener.onEvent(this.event, this.key, this.value);
        }
    }
}
