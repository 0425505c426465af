/*
 * Each call posts an independent check delayed by 300,000 ms on the main looper;
 * cancelGuidanceCheck drops every pending callback and message on this handler.
 */
package com.talrario.screen.recorder.main.videos.live.detail.floating;

import android.os.Handler;
import android.os.Looper;

public class GuidanceScheduler {

    private Handler handler = new Handler(Looper.getMainLooper());

    public void postGuidanceCheck(GuidanceCallback callback) {
        long delay = 5 * 60 * 1000;
        handler.postDelayed(new GuidanceCheckTask(this, callback), delay);
    }

    public void cancelGuidanceCheck() {
        handler.removeCallbacksAndMessages(null);
    }
}
