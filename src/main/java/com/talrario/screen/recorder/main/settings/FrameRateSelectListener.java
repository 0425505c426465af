/*
 * Applies a frame rate picked from an option list. It stores the picked position as the frame rate
 * index, shows the item title as the row subtitle, and reports that title under video_fps.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;
import com.talrario.screenrecorder.R;

class FrameRateSelectListener implements ItemClickListener<OptionItem> {
    final SettingsFragment owner;

    FrameRateSelectListener(SettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position, OptionItem item) {
        SettingsBuilder.setFrameRateIndex(position);
        this.owner.setItemSubtitle(R.id.setting_item_framerate, item.title);
        SettingsFragment.reportSettingsEvent("video_fps", item.title);
    }
}
