package com.talrario.screen.recorder.main.player.exo;

import android.view.Surface;

/**
 * Surface生命周期监听器
 */
public interface SurfaceListener {
    /**
     * 有可用的surface了
     */
    void onSurfaceAvailable(Surface surface);

    /**
     * 销毁Surface
     */
    void onSurfaceReleased();
}
