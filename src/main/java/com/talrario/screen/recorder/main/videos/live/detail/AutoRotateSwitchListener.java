package com.talrario.screen.recorder.main.videos.live.detail;

import android.content.pm.ActivityInfo;

import com.talrario.screen.recorder.main.videos.live.detail.floating.AutoRotateListener;
import com.talrario.screen.recorder.utils.Logger;

class AutoRotateSwitchListener implements AutoRotateListener {

    final LiveDetailActivity2 activity;

    AutoRotateSwitchListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    /**
     * orientationLocked simply mirrors the switch value. Turning it on starts the ticker; turning
     * it off stops the ticker and pins the current orientation.
     */
    @Override
    public void onAutoRotateChanged(boolean enable) {
        activity.orientationLocked = enable;
        Logger.info("lda", "屏幕旋转开关为:" + enable);
        if (enable) { //开启感应
            activity.startTicker();
        } else {
            activity.stopTicker();
            //还原横竖屏参数
            restoreOrientation();
        }
    }

    /**
     * Sensor landscape becomes fixed landscape, and sensor portrait becomes fixed portrait. Any
     * other requested orientation is left unchanged.
     */
    private void restoreOrientation() {
        Logger.info("lda", "关闭旋转后，将横竖屏参数还原不依赖重力感应");
        //关闭旋转锁后，检测当前方向：如果横屏：还原横屏，竖屏还原竖屏
        int orientation = activity.getRequestedOrientation();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
