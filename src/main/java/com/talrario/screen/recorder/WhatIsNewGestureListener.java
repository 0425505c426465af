package com.talrario.screen.recorder;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling to the left leaves the What's New page, as the go button does.
 */
class WhatIsNewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WhatIsNewActivity activity;

    WhatIsNewGestureListener(WhatIsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Claims the gesture, so the detector goes on to report the fling.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null && e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > Math.abs(velocityY)) {
            activity.leavePage();
            return true;
        }
        return false;
    }
}
