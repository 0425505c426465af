package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.picture.picker.PicturePreviewActivity;

class PickerPageChangeListener implements ViewPager.OnPageChangeListener {

    final PictureFragment fragment;
    final ViewGroup container;

    PickerPageChangeListener(PictureFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Skipped while detached or finishing. The cast requires a PicturePreviewActivity host.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ((PicturePreviewActivity) fragment.getActivity()).updateTitle();
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        // True only when the selected page is the one the pager started on. pageListener is
        // optional; pageHandler must be set.
        fragment.atStartPosition = fragment.startPosition == position;
        if (fragment.pageListener != null) {
            fragment.pageListener.onPick(position);
        }

        fragment.pagerAdapter.restoreActiveItem(container.getContext());
    }
}
