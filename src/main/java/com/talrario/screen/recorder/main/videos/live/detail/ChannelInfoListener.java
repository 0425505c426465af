/*
 * Receives donate info for the activity's channel and stores it on liveInfo.channel. It then bumps
 * retryCount and refreshes donate visibility; a failed load is ignored.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.android.volley.VolleyError;
import com.talrario.screen.recorder.main.videos.live.channel.DonateInfoListener;
import com.talrario.screen.recorder.main.videos.live.data.DonateInfo;

class ChannelInfoListener implements DonateInfoListener {
    final LiveDetailActivity2 activity;

    ChannelInfoListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDonateInfoLoaded(DonateInfo donateInfo) {
        this.activity.liveInfo.channel.donateInfo = donateInfo;
        this.activity.retryCount++;
        // Runs after the store, so the visibility check sees the new info.
        this.activity.updateDonateVisibility();
    }

    @Override
    public void onDonateInfoFailed(VolleyError error) {
    }
}
