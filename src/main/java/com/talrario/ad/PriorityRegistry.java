package com.talrario.ad;

import android.content.Context;
import android.util.SparseArray;

/**
 * The channel order per sid that the last strategy gave, highest priority first.
 */
public class PriorityRegistry {
    private static PriorityRegistry instance;
    private final SparseArray<String[]> priorities = new SparseArray<>();

    public static PriorityRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (PriorityRegistry.class) {
                if (instance == null) {
                    instance = new PriorityRegistry();
                }
            }
        }
        return instance;
    }

    public synchronized void setPriorities(int sid, String[] channels) {
        priorities.put(sid, channels);
    }
}
