/*
 * Fades the channel title and subscribe button in as the app bar collapses, setting both alphas to
 * the fraction of the bar's total scroll range already scrolled.
 */
package com.talrario.screen.recorder.main.videos.live.channel;

import android.support.design.widget.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final ChannelActivity activity;

    AppBarOffsetListener(ChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 down to minus the range, so offset -150 with a range of 300
        // gives alpha 0.5.
        float alpha = ((float) Math.abs(verticalOffset)) / ((float) offset);
        this.activity.titleView.setAlpha(alpha);
        this.activity.subscribeButton.setAlpha(alpha);
    }
}
