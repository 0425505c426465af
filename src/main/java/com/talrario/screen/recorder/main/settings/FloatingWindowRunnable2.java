package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatMenuController;
import com.talrario.screenrecorder.R;

class FloatingWindowRunnable2 implements Runnable {
    final UsageAccessClickListener holder;

    FloatingWindowRunnable2(UsageAccessClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Each run replaces any earlier floatingGuide. getContext and getString need
        // settingsFragment attached when this runs.
        holder.settingsFragment.floatingGuide = new FloatMenuController(holder.settingsFragment.getContext());
        holder.settingsFragment.floatingGuide.setGravity(80);
        holder.settingsFragment.floatingGuide.setContentView2(this.holder.settingsFragment.createGuidanceView(this.holder.settingsFragment.getContext(), true));
        // The app name fills the format argument of the usage permission hint.
        holder.settingsFragment.floatingGuide.setHintText(this.holder.settingsFragment.getString(R.string.durec_usage_permission_guide_hint, this.holder.settingsFragment.getString(R.string.app_name)));
        holder.settingsFragment.floatingGuide.show3();
    }
}
