package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.os.Bundle;

import com.talrario.screen.recorder.main.picture.picker.callback.MediaLoaderHelper;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;

public class VideoPickerFragment extends StaggeredPickerBase implements PickerSelectionListener {

    public static VideoPickerFragment newInstance(Bundle args) {
        VideoPickerFragment fragment = new VideoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // Nothing is loaded while detached from an activity.
        if (getActivity() != null) {
            MediaLoaderHelper.loadImages(getActivity(), new VideoLoadCallback(this));
        }
    }

    @Override
    public String createParams() {
        return "视频选择页面Fragment";
    }

    /**
     * The position becomes the folder index, as group 0 does after a load, so it must be within
     * medias.
     */
    @Override
    public void onSelected(int position, MediaGroup mediaGroup) {
        adapter.setFolderIndex(position);
        adapter.notifyDataSetChanged();
    }

}
