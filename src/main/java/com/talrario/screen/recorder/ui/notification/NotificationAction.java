/*
 * Plain holder for one notification button: its icon resource, broadcast action and extras bundle.
 */
package com.talrario.screen.recorder.ui.notification;

import android.os.Bundle;

public class NotificationAction {
    public int iconRes;
    public String action;
    public Bundle extras;
}
