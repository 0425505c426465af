/*
 * Handles the user leaving the notification-access flow. If the listener is still not enabled, it
 * shows a short toast that names the app. It then hides the activity's floating window if one
 * exists, and returns true.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;

import com.talrario.screen.recorder.NotificationListenerUtils;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.BooleanCallback;
import com.talrario.screenrecorder.R;

class NotificationAccessFailCallback implements BooleanCallback {
    final NotificationAccessActivity activity;

    NotificationAccessFailCallback(NotificationAccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handle() {
        Context context = activity;
        if (!NotificationListenerUtils.isListenerEnabled(context)) {
            String message = activity
                    .getString(R.string.durec_open_notification_access_fail,
                            activity.getString(R.string.app_name));
            ToastUtils.showShort(context, message);
        }
        // The floating window may be null, so it is checked first. It is hidden whether or not
        // access was granted.
        if (null != activity.floatingWindow) {
            activity.floatingWindow.hide();
        }
        return true;
    }
}
