package com.talrario.screen.recorder.main.picture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.PageTimingFragment;
import com.talrario.screen.recorder.main.picture.picker.MediaPicker;
import com.talrario.screenrecorder.R;

/**
 * Tools page of the home screen. Each tool opens the media picker from the host activity, which
 * gets the picked items in onActivityResult under the tool's request code: 1 edit a picture, 2
 * stitch pictures, 3 edit a video, 4 merge videos, 5 turn a video into a GIF.
 */
public class PictureToolsFragment extends PageTimingFragment implements View.OnClickListener {
    private static final int DATA_TYPE_VIDEO = 0;
    private static final int DATA_TYPE_IMAGE = 2;

    private View editPictureView;
    private View stitchView;
    private View editVideoView;
    private View mergeView;
    private View gifView;

    public static PictureToolsFragment newInstance() {
        return new PictureToolsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.durec_picture_tools_layout, container, false);
        editPictureView = view.findViewById(R.id.durec_picture_tools_edit_picture);
        stitchView = view.findViewById(R.id.durec_picture_tools_stitch);
        editVideoView = view.findViewById(R.id.durec_picture_tools_edit_video);
        mergeView = view.findViewById(R.id.durec_picture_tools_merge);
        gifView = view.findViewById(R.id.durec_picture_tools_gif);
        editPictureView.setOnClickListener(this);
        stitchView.setOnClickListener(this);
        editVideoView.setOnClickListener(this);
        mergeView.setOnClickListener(this);
        gifView.setOnClickListener(this);
        return view;
    }

    /**
     * Single picks have preview off, so a tap returns the item at once. Stitching takes 2 to 10
     * pictures and merging 2 to 9 videos.
     */
    @Override
    public void onClick(View v) {
        if (getActivity() == null) {
            return;
        }
        if (v == editPictureView) {
            MediaPicker.builder().setDataType(DATA_TYPE_IMAGE).setMaxCount(1).setShowCamera(false)
                    .setPreviewEnabled(false).start(getActivity(), 1);
        } else if (v == stitchView) {
            MediaPicker.builder().setDataType(DATA_TYPE_IMAGE).setMaxCount(10).setShowCamera(false)
                    .start(getActivity(), 2);
        } else if (v == editVideoView) {
            MediaPicker.builder().setDataType(DATA_TYPE_VIDEO).setMaxCount(1).setShowCamera(false)
                    .setPreviewEnabled(false).start(getActivity(), 3);
        } else if (v == mergeView) {
            MediaPicker.builder().setDataType(DATA_TYPE_VIDEO).setMaxCount(9).setShowCamera(false)
                    .setPreviewEnabled(false).start(getActivity(), 4);
        } else if (v == gifView) {
            MediaPicker.builder().setDataType(DATA_TYPE_VIDEO).setMaxCount(1).setShowCamera(false)
                    .setPreviewEnabled(false).start(getActivity(), 5);
        }
    }

    @Override
    public String createParams() {
        return "工具页面";
    }
}
