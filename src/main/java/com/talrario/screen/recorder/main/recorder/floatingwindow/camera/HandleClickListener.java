/*
 * Toggles the camera view's handle controls between shown and hidden on each click.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.view.View;

class HandleClickListener implements View.OnClickListener {
    final CameraWindowView owner;

    HandleClickListener(CameraWindowView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setHandleVisibility(!owner.handleVisible); // 翻转处理按钮的可见性
    }
}
