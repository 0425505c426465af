package com.talrario.screen.recorder;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 starts the finger's path, message 1 starts it again after the close-button pulse, so
 * the guide loops until the fragment is destroyed.
 */
class GuideHandler extends Handler {
    private final WindowGuideFragment fragment;

    GuideHandler(WindowGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
                fragment.animatePath(fragment.statPoint, fragment.endPoint);
                break;
            default:
                break;
        }
    }
}
