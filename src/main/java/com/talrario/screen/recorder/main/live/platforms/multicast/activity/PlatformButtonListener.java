/*
 * Toggles the selected state of a clicked platform button. Clicks on youtubeButton or twitchButton
 * only show a toast, and leave the button's state unchanged, while the tool setting for their
 * platform code is empty.
 */
package com.talrario.screen.recorder.main.live.platforms.multicast.activity;

import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.ui.ToastUtils;

class PlatformButtonListener implements View.OnClickListener {

    final MulticastCreateLiveActivity activity;

    PlatformButtonListener(MulticastCreateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(v == activity.youtubeButton && TextUtils.isEmpty(LiveToolSettings.unsupportedCall(1))) {
            ToastUtils.showShort("必须先使用youtube开一次直播");
        } else if(v == activity.twitchButton && TextUtils.isEmpty(LiveToolSettings.unsupportedCall(4))) {
            ToastUtils.showShort("必须先使用twitch开一次直播");
        } else {
            // Reached by every other view, and by those two once their setting is non-empty.
            v.setSelected(!v.isSelected());
        }

    }
}
