/*
 * Click listener for the video-location row. Each tap is forwarded to host.handleItemClick with
 * the setting_item_videolocation id.
 */
package com.talrario.screen.recorder.main.settings;

import android.view.View;

import com.talrario.screenrecorder.R;

final class VideoLocationClickListener implements View.OnClickListener {

    final ItemActionHandler host;

    VideoLocationClickListener(ItemActionHandler host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.handleItemClick(R.id.setting_item_videolocation);
    }
}
