/*
 * Applies a chosen video resolution on the YouTube live settings screen. It shows the option's
 * title as the summary and saves the list position, not the title, as the resolution setting.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;

class SelectionListener implements ItemClickListener<OptionItem> {
    final YoutubeLiveSettingActivity host;

    SelectionListener(YoutubeLiveSettingActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View v, int position, OptionItem item) {
        host.videoResolutionSummary.setText(item.title);
        host.settingsProvider.saveResolution(position);
    }
}
