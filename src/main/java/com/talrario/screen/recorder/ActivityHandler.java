/*
 * Dispatches main-thread messages for the guide fragment: message 0 animates along the path
 * between the fragment's start and end points, and message 1 finishes the hosting activity.
 */
package com.talrario.screen.recorder;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {

    final WindowGuideFragment owner;

    ActivityHandler(WindowGuideFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 开始动画
                owner.animatePath(owner.startPoint, owner.endPoint);
                break;
            case 1:
                // 完成动画，结束引导页
                Activity activity = owner.getActivity();

                // getActivity returns null once the fragment is detached, so the finish is skipped
                // then.
                if (activity != null) {
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
