/*
 * Supplies one fragment per feed category to a ViewPager from two index-aligned lists, fragments
 * and titles; titles needs at least as many entries as fragments, or getPageTitle throws. As the
 * page-change listener it tells the newly selected VideoFeedFragment that it is shown, which logs
 * a tag visit.
 */
package com.talrario.screen.recorder.main.videos.feed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

class FeedPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    final VideoFeedActivity host;
    private List<Fragment> fragments;
    private List<String> titles;

    public FeedPagerAdapter(VideoFeedActivity host, FragmentManager fm, List<Fragment> fragments, List<String> tags) {
        super(fm);
        this.host = host;
        this.fragments = fragments;
        this.titles = tags;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Every entry in fragments must be a VideoFeedFragment, or this cast throws
     * ClassCastException.
     */
    @Override
    public void onPageSelected(int position) {
        ((VideoFeedFragment) this.fragments.get(position)).onShown();
    }
}
