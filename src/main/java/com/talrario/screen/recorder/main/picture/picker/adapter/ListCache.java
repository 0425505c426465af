/*
 * Holds path lists in a process-wide static map keyed by trace id. Putting under an existing id
 * replaces the old list, and getting an unknown id returns null.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListCache {
    private static Map<String, ArrayList<String>> lists = new HashMap<>();

    public static ArrayList<String> getList(String traceId) {
        return lists.get(traceId);
    }

    public static void putList(String traceId, ArrayList<String> list) {
        lists.put(traceId, list);
    }

    public static void removeList(String traceId) {
        lists.remove(traceId);
    }

    public static void clearAll() {
        lists.clear();
    }
}
