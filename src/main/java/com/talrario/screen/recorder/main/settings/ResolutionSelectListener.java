/*
 * Handles a pick from the resolution options: it stores the chosen index, refreshes the storage
 * row and the resolution subtitle, and reports the choice.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;
import com.talrario.screenrecorder.R;

class ResolutionSelectListener implements ItemClickListener<OptionItem> {

    final SettingsFragment owner;

    ResolutionSelectListener(final SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final View view, final int position, final OptionItem item) {
        // The index is saved before the storage row is refreshed, so any read of the setting
        // during that refresh sees the new value.
        SettingsBuilder.setResolutionIndex(position);
        owner.updateStorageItem();
        owner.setItemSubtitle(R.id.setting_item_resolution, item.title);

        SettingsFragment.reportSettingsEvent("video_resolution", item.title);
    }
}
