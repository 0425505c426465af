/*
 * Applies a resolution choice from the settings list. It shows the item's title in the resolution
 * summary and stores the entry at the same position through FacebookLiveSettings.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.common.search.ListItem;
import com.talrario.screen.recorder.main.settings.option.ItemClickListener;

class ResolutionSelectListener implements ItemClickListener<ListItem> {
    final FacebookSettingsActivity activity;


    ResolutionSelectListener(FacebookSettingsActivity facebookSettingsActivity) {
        this.activity = facebookSettingsActivity;
    }

    @Override // com.talrario.screen.recorder.main.settings.option.ItemClickListener
    public void onItemClick(View view, int position, ListItem data) {
        // Unlike the privacy listener there is no null or disabled check, so a null item throws
        // here before anything is stored.
        this.activity.videoResolutionSummary.setText(data.title);
        this.activity.settings.selectResolution(position);
    }
}
