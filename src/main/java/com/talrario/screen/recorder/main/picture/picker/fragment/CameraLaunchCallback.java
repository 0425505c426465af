package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.content.Intent;

import com.talrario.screen.recorder.main.picture.picker.adapter.CameraClickListener;

import java.io.IOException;

class CameraLaunchCallback implements CameraClickListener {

    final ImagePickerFragment fragment;

    CameraLaunchCallback(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraClick() {
        // Request code 1 marks the capture result when it returns. If building the intent throws
        // IOException, the click does nothing.
        try {
            Intent intent = fragment.captureHelper.createCaptureIntent();
            fragment.startActivityForResult(intent, 1);
        } catch (IOException e) {
            // 创建拍照Intent失败时忽略
        }
    }

}
