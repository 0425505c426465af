/*
 * Applies the record-mode choice from the options list by setting the encode level, records the
 * change, then refreshes the row's subtitle from the fragment.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.media.MediaRecordParams;
import com.talrario.screenrecorder.R;

class RecordModeSelectListener implements ItemClickListener {

    final SettingsFragment owner;

    RecordModeSelectListener(final SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Position 0 selects encode level 0 and also triggers the standard-mode setting; position
        // 1 selects level 2; any other position changes no setting.
        if (position == 0) {
            MediaRecordParams.setEncodeLevel(0);
            AppSettings.onStandardModeSelected();
            SettingsFragment.reportSettingsEvent("record_mode_change", "stardard");
        } else if (position == 1) {
            MediaRecordParams.setEncodeLevel(2);
            SettingsFragment.reportSettingsEvent("record_mode_change", "basic");
        }

        // This runs for every position, including unmatched ones, so the subtitle always reflects
        // the mode text currently reported by the fragment.
        owner.setItemSubtitle(R.id.setting_item_recordmode, owner.getRecordModeText());
    }
}
