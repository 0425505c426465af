/*
 * Logs which picker tab is shown each time the pager switches page, with position 0 the
 * recommended tab and 1 the local tab. Scroll callbacks are ignored, and the first page is logged
 * in initPickers instead.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.picture;

import android.support.v4.view.ViewPager;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final BackgroundPictureActivity activity;

    TabPageChangeListener(BackgroundPictureActivity pictureActivity) {
        activity = pictureActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            TrimEventLogger.trackEvent("image_recommend_show");
        } else if (position == 1) {
            TrimEventLogger.trackEvent("image_local_show");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
