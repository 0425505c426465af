/*
 * Shows image groups in the staggered picker, loaded through MediaLoaderHelper with a GIF flag
 * taken from the arguments. The results land in medias through ImageLoadCallback. A successful
 * camera result adds the captured image to the front of the first group. onCreate creates the
 * CaptureHelper that onActivityResult and the state save and restore calls use. Folder choices
 * arrive through onSelected, which switches the group the adapter shows.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrario.screen.recorder.main.picture.picker.callback.CaptureHelper;
import com.talrario.screen.recorder.main.picture.picker.callback.MediaLoaderHelper;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaEntity;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaGroup;
import com.talrario.screen.recorder.main.picture.picker.entity.MediaType;

/**
 * 图片选择页面Fragment
 */
public class ImagePickerFragment extends StaggeredPickerBase implements View.OnClickListener,
        PickerSelectionListener {

    CaptureHelper captureHelper;

    /**
     * The bundle should carry SHOW_GIF, which loadData reads.
     */
    public static ImagePickerFragment newInstance(Bundle args) {
        ImagePickerFragment fragment = new ImagePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captureHelper = new CaptureHelper(getContext());
        adapter.setCameraListener(new CameraLaunchCallback(this));
    }

    @Override
    public String createParams() {
        return "图片选择页面Fragment";
    }

    /**
     * 加载图像媒体数据
     */
    @Override
    public void loadData() {
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        boolean showGif = getArguments().getBoolean("SHOW_GIF");
        if (getActivity() != null) {
            MediaLoaderHelper.loadImagesWithGif(getActivity(), showGif, new ImageLoadCallback(this));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; finishCapture runs first so the capture
        // path and time can be read.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            captureHelper.finishCapture();
            if (medias.size() > 0) {
                String capturePath = captureHelper.getCapturePath();
                MediaGroup group = (MediaGroup) medias.get(0);
                // The entity's id is the path's hash code, and it is inserted at index 0 of the
                // first group so it is listed first; with no groups loaded the capture is not
                // added.
                MediaEntity entity = new MediaEntity(capturePath.hashCode(), capturePath, 4, captureHelper.getCaptureTime(), MediaType.IMAGE);
                group.getItems().add(0, entity);
                group.setBucketName(capturePath);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        captureHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        captureHelper.restoreState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSelected(int index, MediaGroup entity) {
        adapter.setFolderIndex(index);
        adapter.notifyDataSetChanged();
    }
}
