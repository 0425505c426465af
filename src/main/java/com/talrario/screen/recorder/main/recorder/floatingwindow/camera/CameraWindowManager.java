/*
 * Keeps one process-wide camera floating window and ties its visibility and position to
 * CameraSettings. show() and hide() save the enabled flag. refresh() places the window at the
 * saved position, or at its default corner when none is saved, before showing it.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.content.Context;
import android.util.Pair;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatDragListener;

/**
 * Manages the floating camera window.
 */
public class CameraWindowManager {

    private static CameraWindowManager instance;
    CameraFloatingWindow cameraWindow;
    private FloatDragListener listener = new CameraDragListener(this);//新建一个floatdrag监听接口。

    private CameraWindowManager(Context context) {
        cameraWindow = new CameraFloatingWindow(context);//实例化一个镜头浮动窗口
        cameraWindow.setStateListener(listener);//设置监听状态。这个可以直接设置监听事件。
    }

    /**
     * Lazy creation with a double check under a class lock. The context passed on the first call
     * builds the window; contexts passed later are ignored.
     */
    public static CameraWindowManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CameraWindowManager.class) {//给当前类线程锁
                if (instance == null) {
                    instance = new CameraWindowManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Hides the window if it is showing and drops the instance, so the next getInstance builds a
     * new window.
     */
    public static void destroy() {
        if (instance != null) {
            instance.hideIfShowing();
            instance = null;
        }
    }

    public void show() {
        CameraSettings.setCameraEnabled(true);
        refresh();
    }

    public void hide() {
        CameraSettings.setCameraEnabled(false);
        // Storing -1 marks the position as unset, which refresh() turns into the default corner.
        setPosition(-1, -1);
        hideIfShowing();
    }

    public void refresh() {
        // Does nothing while the camera is disabled.
        if (CameraSettings.isCameraEnabled()) {
            Pair<Integer, Integer> savedPos = getSavedPosition();//获取摄像头位置。
            if (savedPos.first >= 0 && savedPos.second >= 0) {
                cameraWindow.setPosition(savedPos.first, savedPos.second);//设置摄像头的位置
            } else {//位置错误的话，直接更新位置
                cameraWindow.updatePosition();
            }
            cameraWindow.show();
        }
    }

    public void onPreviewReady() {
        // Makes the window transparent and untouchable through reportMove until show() runs again.
        cameraWindow.reportMove();
    }

    public void hideIfShowing() {
        if (isShowing()) {
            cameraWindow.hide();
        }
    }

    public boolean isShowing() {
        return cameraWindow.isShowing();
    }

    public void setOrientation(int newOrientation) {
        cameraWindow.setOrientation(newOrientation);
    }

    static void setPosition(int x, int y) {
        CameraSettings.setPositionX(x);
        CameraSettings.setPositionY(y);
    }

    private static Pair<Integer, Integer> getSavedPosition() {
        return new Pair<>(CameraSettings.getPositionX(), CameraSettings.getPositionY());
    }
}
