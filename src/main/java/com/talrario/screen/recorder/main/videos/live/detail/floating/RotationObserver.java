/*
 * Watches the system accelerometer_rotation setting and reports auto-rotate as on only when the
 * setting reads 1. register subscribes and at once reports the current state, so the listener
 * should be set first. Later changes arrive through onChange on the handler given to the
 * constructor, and unregister stops them.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.talrario.screen.recorder.utils.SettingsUtils;

public class RotationObserver extends ContentObserver {

    private Context context;

    private ContentResolver resolver;

    private AutoRotateListener listener;

    public RotationObserver(Handler handler, Activity activity) {
        super(handler);
        context = activity;
        resolver = activity.getContentResolver();
    }

    public void setListener(AutoRotateListener autoRotateListener) {
        listener = autoRotateListener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (listener != null) {
            listener.onAutoRotateChanged(isAutoRotateOn(context));
        }
    }

    public void register() {
        // false means only this exact setting URI is watched, not its descendants.
        resolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, this);
        if (listener != null) {
            listener.onAutoRotateChanged(isAutoRotateOn(context));
        }
    }

    public void unregister() {
        resolver.unregisterContentObserver(this);
    }

    private boolean isAutoRotateOn(Context context) {
        return SettingsUtils.getInt(context, "accelerometer_rotation", 0) == 1;
    }
}
