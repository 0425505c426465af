/*
 * Connects TextureView surface events to the controller. A new surface opens the camera with the
 * reported size, and a size change re-applies the preview transform.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.talrario.screen.recorder.utils.Logger;

/**
 * 预览界面的状态监听
 */
class PreviewSurfaceListener implements TextureView.SurfaceTextureListener {
    final CameraController owner;

    PreviewSurfaceListener(CameraController owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Logger.info(TAG, "onSurfaceTextureAvailable " + width + " " + height);
        // Passing false marks this as a first open, so state_opening is broadcast.
        owner.openCamera(width, height, false);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface,//当预览窗口大小发生变化是的状态监听
                                            int width, int height) {
        Logger.info(TAG, "onSurfaceTextureSizeChanged " + width + " " + height);
        owner.onSurfaceSizeChanged(width, height);
    }

    /**
     * Returning true tells TextureView to release the SurfaceTexture itself after this callback.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {//当预览窗口被销毁时调用的状态监听
        Logger.info(TAG, "onSurfaceTextureDestroyed");
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private static final String TAG = "cie";
}
