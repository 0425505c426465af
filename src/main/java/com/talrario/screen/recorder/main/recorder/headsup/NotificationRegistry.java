/*
 * Process-wide singleton that maps notification ids to heads-up entries. Adding an id already
 * present hides the old window first, removing hides the window before dropping the entry, and an
 * unknown id is ignored.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import java.util.HashMap;
import java.util.Map;

public class NotificationRegistry {
    private static NotificationRegistry instance = null;
    private Map<Integer, NotificationEntry> notifications = new HashMap<>();

    public static NotificationRegistry getInstance() {
        NotificationRegistry notificationRegistry;
        // Creation and read both happen under the class lock, so concurrent first calls still get
        // one instance.
        synchronized (NotificationRegistry.class) {
            if (instance == null) {
                instance = new NotificationRegistry();
            }
            notificationRegistry = instance;
        }
        return notificationRegistry;
    }

    public void addNotification(NotificationEntry entry) {
        if (this.notifications.get(entry.notificationId) != null) {
            removeNotification(entry.notificationId);
        }
        this.notifications.put(entry.notificationId, entry);
    }

    public void removeNotification(int id) {
        if (this.notifications.get(id) != null) {
            this.notifications.get(id).window.hide();
            this.notifications.remove(id);
        }
    }
}
