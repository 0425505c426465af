/*
 * Supplies the home pager's fragments from the list that HomeActivity.buildPages creates, and
 * listens for page changes. Each selected page broadcasts whether the record button should show
 * and updates the live feed button and new badge on HomeActivity. Positions come from
 * HomeActivity.indexOfTab, so they rely on the same page order.
 */
package com.talrario.screen.recorder.main;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.videos.live.LiveFeedSettings;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;

import java.util.List;

class HomePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private List<? extends Fragment> pages;
    final HomeActivity home;

    /**
     * The list is used as given and not copied; its order must match indexOfTab.
     */
    public HomePagerAdapter(HomeActivity activity, FragmentManager fm, List data) {
        super(fm);
        home = activity;
        this.pages = data;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The primary item is the page being shown, so recording it here keeps
        // HomeActivity.currentFragment current for Back handling.
        home.currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only the local videos page asks for the record button; every other page broadcasts
        // false, and HomeBroadcastReceiver applies that broadcast.
        if (position == home.indexOfTab("localVideos")) {
            Intent intent = new Intent("com.talrario.rec.homepage.rec");
            intent.putExtra("rec_visible", true);
            LocalBroadcastManager.getInstance(home)
                    .sendBroadcast(intent);
        } else {
            Intent intent = new Intent("com.talrario.rec.homepage.rec");
            intent.putExtra("rec_visible", false);
            LocalBroadcastManager.getInstance(home)
                    .sendBroadcast(intent);
        }

        // When the live feed is off, indexOfTab returns -1, which never equals a real position, so
        // this branch always hides the feed button.
        if (position == home.indexOfTab("liveVideos")) {
            LiveAnalytics.logFeedShow();
            home.liveTabSelected = true;
            // The start button is hidden while a recording is active, otherwise it is shown on
            // this page.
            home.liveFeedButton.setVisibility(RecordingState.active ? View.GONE : View.VISIBLE);
            if (home.redNewBadge != null && home.redNewBadge.getVisibility() == View.VISIBLE) {
                home.redNewBadge.setVisibility(View.INVISIBLE);
                // The notice flag is saved as false, so setupViews keeps the badge hidden on later
                // launches.
                LiveFeedSettings.setFeedNotice(false);
            }
        } else {
            home.liveTabSelected = false;
            home.liveFeedButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
