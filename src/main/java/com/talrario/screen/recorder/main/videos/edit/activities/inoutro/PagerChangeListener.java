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
        // The player is paused on either page. Position 0 (intro) rewinds to the start, and any
        // other position (outro) jumps to the end.
        if (position == 0) {
            activity.getPlayer().stopAll();
            activity.introOutroContainer.pause();
            TrimEventLogger.trackIntroTabShow();
        } else {
            activity.getPlayer().stopAll();
            activity.introOutroContainer.play();
            TrimEventLogger.trackOutroTabShow();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
