/*
 * Process-wide singleton holding a main-thread Handler and a one-thread executor, both also used
 * by TaskPipeline. dispatch looks up the listener set for an event id and, if that set is
 * non-empty, queues one EventDispatchRunnable on the executor. Listeners therefore run off the
 * caller's thread and in submission order, and an event with no subscribers is dropped.
 */
package com.talrario.ad.video.cache2;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum EventBus {
    instance;

    Handler mainHandler = new Handler(Looper.getMainLooper());
    ExecutorService executor = Executors.newFixedThreadPool(1);
    private Map<String, Object> extras = new ConcurrentHashMap<>();
    private SparseArray<HashSet<EventListener>> subscribers = new SparseArray<>();

    public void dispatch(int event, String msg, Object payload) {
        HashSet<EventListener> set = subscribers.get(event);
        int size = set != null ? set.size() : 0;
        if (size > 0) {
            // The runnable keeps a reference to this set rather than a copy.
            executor.execute(new EventDispatchRunnable(this, set, event, msg, payload));
        }
    }
}
