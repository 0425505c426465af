/*
 * Pairs a notification id with the heads-up window shown for it.
 */
package com.talrario.screen.recorder.main.recorder.headsup;

import com.talrario.screen.recorder.ui.HeadsUpWindow;

public class NotificationEntry {
    public int notificationId;
    public HeadsUpWindow window;

}
