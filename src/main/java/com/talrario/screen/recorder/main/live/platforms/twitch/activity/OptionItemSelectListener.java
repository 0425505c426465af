/*
 * Applies a chosen option in the live settings screen: shows the item's title as the resolution
 * summary and stores its list index as the resolution.
 */
package com.talrario.screen.recorder.main.live.platforms.twitch.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.common.search.ListItem;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;

class OptionItemSelectListener implements ItemClickListener<ListItem> {
    final TwitchLiveSettingActivity activity;

    OptionItemSelectListener(TwitchLiveSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int index, ListItem listItem) {
        activity.videoResolutionSummary.setText(listItem.title);
        // The index, not the title, is what gets saved, so the option list order must match what
        // setResolution interprets.
        activity.liveSettings.setResolution(index);
    }
}
