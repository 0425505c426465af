/*
 * Handles a pick in YoutubeLiveSettingActivity's option list. It shows the chosen item's title in
 * the privacy summary and passes the picked position to settingsProvider, so the label and the
 * stored choice change together.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.settings.option.ItemClickListener;
import com.talrario.screen.recorder.main.settings.option.OptionItem;

class SettingItemSelectHandler implements ItemClickListener<OptionItem> {
    final YoutubeLiveSettingActivity outer;

    SettingItemSelectHandler(YoutubeLiveSettingActivity youtubeLiveSettingActivity) {
        outer = youtubeLiveSettingActivity;
    }

    @Override
    public void onItemClick(View view, int position, OptionItem optionItem) {
        outer.privacySummary.setText(optionItem.title);
        outer.settingsProvider.select(position);
    }
}
