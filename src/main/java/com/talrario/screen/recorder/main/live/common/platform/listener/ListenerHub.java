/*
 * Keeps a set of message listeners and delivers a message to them once, then forgets them.
 * Subclasses attach a stream configuration as their source.
 */
package com.talrario.screen.recorder.main.live.common.platform.listener;

import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;

import java.util.HashSet;
import java.util.Set;

public abstract class ListenerHub {

    /**
     * A HashSet, so adding the same listener twice keeps one entry, and delivery order is
     * unspecified.
     */
    private Set<MessageListener> listeners = new HashSet<>();

    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void dispatchMessage(final String message) {
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
        // Every dispatch empties the set, so each listener hears at most one message and must
        // register again for the next.
        listeners.clear();
    }

    public abstract void attachSource(StreamConfig config);

    public void clearListeners() {
        listeners.clear();
    }
}
