/*
 * Builds and shows a floating guide panel for the settings object reached through the
 * NotiPermissionClickListener. The panel sits at the bottom and holds a guidance view and a hint.
 * It is stored in that object's floatingGuideDialog field, so later code can reach it.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.Gravity;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatMenuController;
import com.talrario.screenrecorder.R;

class FloatingWindowRunnable implements Runnable {
    final NotiPermissionClickListener owner;

    FloatingWindowRunnable(NotiPermissionClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.settings.floatingGuideDialog = new FloatMenuController(this.owner.settings.getContext());
        this.owner.settings.floatingGuideDialog.setGravity(Gravity.BOTTOM);
        this.owner.settings.floatingGuideDialog.setContentView(this.owner.settings.createGuidanceView(this.owner.settings.getContext(), false));
        // The hint string is formatted with the app name string as its single argument.
        this.owner.settings.floatingGuideDialog.setHintText(this.owner.settings.getString(R.string.durec_usage_permission_guide_hint, this.owner.settings.getString(R.string.app_name)));
        this.owner.settings.floatingGuideDialog.show();
    }
}
