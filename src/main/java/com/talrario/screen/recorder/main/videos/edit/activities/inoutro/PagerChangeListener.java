package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.support.v4.view.ViewPager;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final AddIntroOutroActivity activity;

    PagerChangeListener(AddIntroOutroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The player is paused on either page. Position 0 clears the intro/outro panel, and any
        // other position rebuilds its views.
        if (position == 0) {
            activity.getPlayer().pause();
            activity.introOutroContainer.clear();
            TrimEventLogger.trackIntroTabShow();
        } else {
            activity.getPlayer().pause();
            activity.introOutroContainer.initViews();
            TrimEventLogger.trackOutroTabShow();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
