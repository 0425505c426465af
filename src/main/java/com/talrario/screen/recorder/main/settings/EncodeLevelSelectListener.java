/*
 * Applies an encode level picked from an option list. It sets the record mode by the item's title
 * rather than its position, then shows SettingsBuilder's short name for the current mode as the
 * row subtitle.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;
import com.talrario.screenrecorder.R;

class EncodeLevelSelectListener implements ItemClickListener<OptionItem> {
    final SettingsFragment owner;

    EncodeLevelSelectListener(SettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position, OptionItem item) {
        SettingsBuilder.setRecordModeByName(item.title);
        this.owner.setItemSubtitle(R.id.setting_item_encodelevel, SettingsBuilder.getCurrentRecordModeShortName());
    }
}
