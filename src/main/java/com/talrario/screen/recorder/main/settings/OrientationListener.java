/*
 * Stores the recording orientation picked from a three-option list, reports landscape or portrait
 * picks, then refreshes the row's subtitle.
 */
package com.talrario.screen.recorder.main.settings;

import android.os.Bundle;
import android.view.View;

import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screenrecorder.R;

class OrientationListener implements ItemClickListener {
    final SettingsFragment settings;

    OrientationListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onItemClick(View view, int whichChoice, Object choice) {
        // Choice 0 sets mode 100 and reports nothing; choice 1 sets 102 with a landscape event;
        // choice 2 sets 103 with a portrait event. Any other index leaves the mode unchanged.
        if (whichChoice == 0) {
            MediaRecordParams.setOrientationMode(100);
        } else if (whichChoice == 1) {
            MediaRecordParams.setOrientationMode(102);
            SettingsFragment.reportEvent("video_orientation_landscape", new Bundle());
        } else if (whichChoice == 2) {
            MediaRecordParams.setOrientationMode(103);
            SettingsFragment.reportEvent("video_orientation_portrait", new Bundle());
        }

        // Runs for every index, including unknown ones that changed nothing, so the subtitle
        // always shows the current label.
        settings.setItemSubtitle(R.id.setting_item_record_orientation, SettingsBuilder.getOrientationLabel(settings.getContext()));
    }
}
