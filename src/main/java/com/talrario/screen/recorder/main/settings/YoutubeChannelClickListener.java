package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

/**
 * Forwards every click to the handler under the YouTube channel item id. The view is ignored.
 */
final class YoutubeChannelClickListener implements View.OnClickListener {
    final ItemActionHandler settings;

    YoutubeChannelClickListener(ItemActionHandler settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        settings.handleItemClick(R.id.setting_item_youtubetunnel);
    }
}
