/*
 * Receives the channel's donate info. On success it stores the info on channelInfo and shows or
 * hides the header's donate button; on failure it only logs under the "chvia" tag.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.videos.live.data.DonateInfo;
import com.talrario.screen.recorder.utils.Logger;

class DonateInfoCallbackImpl implements DonateInfoListener {
    final ChannelActivity activity;

    DonateInfoCallbackImpl(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDonateInfoLoaded(DonateInfo info) {
        // Stored first so that a later full redraw through setChannelInfo keeps the same donate
        // button state.
        this.activity.channelInfo.donateInfo = info;
        this.activity.channelInfoView.updateDonateButton(info);
    }

    @Override
    public void onDonateInfoFailed(VolleyError error) {
        Logger.info("chvia", "get donate info error " + error);
    }
}
