package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.support.v4.view.ViewPager;

import com.talrario.screen.recorder.main.picture.picker.MediaPickerActivity;
import com.talrario.screen.recorder.main.picture.picker.widget.AudioPlayer;

class PickerTabChangeListener implements ViewPager.OnPageChangeListener {

    final MusicPickerFragment fragment;

    PickerTabChangeListener(MusicPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        // 切换页面则停止播放
        if (position == 1) {
            ((MediaPickerActivity) fragment.getActivity()).setDirSelectVisible(false);
            MusicPickerFragment.ONLINE_TAG = "online";
            fragment.reportEvent("online_music");
        } else if (position == 0) {
            ((MediaPickerActivity) fragment.getActivity()).setDirSelectVisible(true);
            MusicPickerFragment.ONLINE_TAG = "local";
            fragment.reportEvent("local_music");
        }
        // The redraw and the stop run on every page change, including positions other than 0 and
        // 1.
        fragment.getAdapter().notifyDataSetChanged();
        AudioPlayer.getInstance().stop();
    }

}
