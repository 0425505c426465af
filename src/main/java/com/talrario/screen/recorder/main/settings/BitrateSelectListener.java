/*
 * Applies a bitrate picked from an option list. It stores the picked position as the bitrate
 * index, then has the fragment refresh its storage item and the bitrate row's subtitle, and
 * reports the item title under video_quality.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;
import com.talrario.screenrecorder.R;

class BitrateSelectListener implements ItemClickListener<OptionItem> {
    final SettingsFragment owner;

    BitrateSelectListener(SettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position, OptionItem item) {
        SettingsBuilder.setBitrateIndex(position);
        this.owner.updateStorageItem();
        this.owner.setItemSubtitle(R.id.setting_item_bitrate, item.title);
        SettingsFragment.reportSettingsEvent("video_quality", item.title);
    }
}
