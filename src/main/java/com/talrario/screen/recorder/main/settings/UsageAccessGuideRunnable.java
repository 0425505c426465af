package com.talrario.screen.recorder.main.settings;

import android.view.Gravity;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatMenuController;
import com.talrario.screenrecorder.R;

class UsageAccessGuideRunnable implements Runnable {
    final UsageAccessClickListener holder;

    UsageAccessGuideRunnable(UsageAccessClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Each run replaces any earlier floatingGuide. getContext and getString need
        // settingsFragment attached when this runs.
        holder.settingsFragment.floatingGuide = new FloatMenuController(holder.settingsFragment.getContext());
        holder.settingsFragment.floatingGuide.setGravity(Gravity.BOTTOM);
        holder.settingsFragment.floatingGuide.setContentView(this.holder.settingsFragment.createGuidanceView(this.holder.settingsFragment.getContext(), true));
        // The app name fills the format argument of the usage permission hint.
        holder.settingsFragment.floatingGuide.setHintText(this.holder.settingsFragment.getString(R.string.durec_usage_permission_guide_hint, this.holder.settingsFragment.getString(R.string.app_name)));
        holder.settingsFragment.floatingGuide.show();
    }
}
