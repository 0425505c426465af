package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatMenuController;
import com.talrario.screenrecorder.R;

/**
 * Each run builds a new guide dialog and stores it on the fragment, replacing any earlier
 * reference.
 */
class FloatingWindowRunnable implements Runnable {
    final NotiPermissionClickListener owner;

    FloatingWindowRunnable(NotiPermissionClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        this.owner.fragment.floatingGuideDialog = new FloatMenuController(this.owner.fragment.getContext());
        this.owner.fragment.floatingGuideDialog.setGravity(80);
        this.owner.fragment.floatingGuideDialog.setContentView2(this.owner.fragment.createGuidanceView(this.owner.fragment.getContext(), false));
        // The hint text is formatted with the app name as its single argument.
        this.owner.fragment.floatingGuideDialog.setHintText(this.owner.fragment.getString(R.string.durec_usage_permission_guide_hint, this.owner.fragment.getString(R.string.app_name)));
        this.owner.fragment.floatingGuideDialog.show3();
    }
}
