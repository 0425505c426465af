/*
 * Builds and shows a bottom-aligned floating menu that holds the activity's guidance view and a
 * hint naming the app. It stores the menu in the activity's floatingWindow field.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.view.Gravity;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatMenuController;
import com.talrario.screenrecorder.R;

class FloatingWindowRunnable implements Runnable {
    final NotificationAccessActivity owner;

    FloatingWindowRunnable(NotificationAccessActivity activity) {
        this.owner = activity;
    }

    @Override
    public void run() {
        // The menu is created from the application context, and each run replaces any instance the
        // owner already holds.
        owner.floatingWindow = new FloatMenuController(RecorderApplication.getAppContext());
        owner.floatingWindow.setGravity(Gravity.BOTTOM);
        owner.floatingWindow.setContentView(owner.buildGuidanceView(owner));
        owner.floatingWindow.setHintText(owner.getString(R.string.durec_usage_permission_guide_hint, new Object[]{owner.getString(R.string.app_name)}));
        owner.floatingWindow.show();
    }
}
