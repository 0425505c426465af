/*
 * Contract for notification content: the intent fired on click and the remote views to render.
 */
package com.talrario.screen.recorder.ui.notification;

import android.content.Intent;
import android.widget.RemoteViews;

interface NotificationContent {
    Intent createIntent();

    RemoteViews createRemoteViews();
}
