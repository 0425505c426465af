package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.view.MotionEvent;
import android.view.View;

class PickerTouchListener implements View.OnTouchListener {

    final MusicPickerFragment fragment;

    PickerTouchListener(MusicPickerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning true consumes every touch, so views beneath get none.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 拦截所有触摸事件
        return true;
    }
}
