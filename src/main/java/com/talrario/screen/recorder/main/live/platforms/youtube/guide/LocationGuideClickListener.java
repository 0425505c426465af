/*
 * Click handler on YouTubeLocationHelper's content: hides the helper, then cancels its scheduled
 * auto-dismiss and sets dismissTask to null so later checks skip it.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.guide;

import android.view.View;

class LocationGuideClickListener implements View.OnClickListener {
    final YouTubeLocationHelper helper;

    LocationGuideClickListener(YouTubeLocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        helper.hide();
        if (helper.dismissTask != null) {
            helper.handler.removeCallbacks(helper.dismissTask);
            helper.dismissTask = null;
        }
    }
}
