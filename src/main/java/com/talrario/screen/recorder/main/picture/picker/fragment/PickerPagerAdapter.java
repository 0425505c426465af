package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages come straight from the given list, which is held rather than copied; the position must be
 * within its size.
 */
class PickerPagerAdapter extends FragmentPagerAdapter {
    final MusicPickerFragment fragment;
    private List<Fragment> fragments;

    public PickerPagerAdapter(MusicPickerFragment fragment, FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragment = fragment;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

}
