/*
 * Hands out notification ids per tag and remembers them so they can be listed or dropped later.
 * Ids for a tag count down from Integer.MAX_VALUE - 1, and each new one is one less than the last
 * id stored in that tag's list.
 */
package com.talrario.screen.recorder.ui.notification;

import com.talrario.screen.recorder.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class NotificationIdStore {
    /**
     * Maps each tag to the ids issued for it, in issue order; the map is concurrent but each list
     * is a plain ArrayList.
     */
    static final Map<String, List<Integer>> tagIds = new ConcurrentHashMap<String, List<Integer>>();

    static int nextNotificationId(String tag) {
        int nodeId;
        if (tagIds.get(tag) != null) {
            List<Integer> integers = tagIds.get(tag);
            if (integers.size() > 0) {
                int lastId = integers.get(integers.size() - 1);
                // Example: after 2147483646 the next id is 2147483645; a last id of 0 restarts at
                // 2147483646. The step is taken from the list's current last element, so it
                // follows any removals.
                nodeId = lastId == 0 ? Integer.MAX_VALUE - 1 : lastId - 1;
                integers.add(nodeId);
            } else {
                nodeId = Integer.MAX_VALUE - 1;
                integers.add(nodeId);
            }
        } else {
            List<Integer> integers = new ArrayList<>();
            nodeId = Integer.MAX_VALUE - 1;
            integers.add(nodeId);
            tagIds.put(tag, integers);
        }
        return nodeId;
    }

    /**
     * Returns the live list, not a copy, or null when the tag was never used or has been removed.
     */
    static List<Integer> getNotificationIds(String tag) {
        return tagIds.get(tag);
    }

    static void removeByTag(String tag) {
        if (tagIds.get(tag) != null) {
            tagIds.remove(tag);
            Logger.info("dnime", "Remove by tag:" + tag);
        } else {
            Logger.info("dnime", "Map doesnot contain the tag:" + tag);
        }
    }

    static void removeNotificationId(String tag, Integer id){
        if (tagIds.get(tag) != null) {
            Logger.info("dnime", "Remove notification id by tag : " + tag + ", id:" + id);
            // id is an Integer, so List.remove(Object) removes by value rather than by index; the
            // logged result tells whether it was found.
            Logger.info("dnime", "Remove notification id : " + tagIds.get(tag).remove(id));
        } else {
            Logger.info("dnime", "Map doesnot contain the tag:" + tag);
        }
    }
}
