/*
 * Supplies the onboarding pages: the first guide fragment at position 0 and the window guide at
 * position 1.
 */
package com.talrario.screen.recorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class WelcomePagerAdapter extends FragmentPagerAdapter {
    final WelcomeActivity activity;

    public WelcomePagerAdapter(WelcomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount is 2, so the pager asks only for positions 0 and 1. FragmentPagerAdapter calls
        // getItem only when no fragment for that position exists yet.
        switch (position) {
            case 0:
                return WelcomeGuideFirstFragment.newInstance();
            case 1:
                return WindowGuideFragment.newInstance();
            default:
                return PlaceholderFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Must stay 2 to match the indicator set up in WelcomeActivity.
        return 2;
    }
}
