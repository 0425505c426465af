/*
 * Frame layout that sends a released back key to its FloatingWindow's listener and consumes the
 * event. Any other key, a key press, or a window without a listener goes to normal FrameLayout
 * dispatch.
 */
package com.talrario.screen.recorder.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

class BackKeyFrameLayout extends FrameLayout {
    final FloatingWindow host;

    public BackKeyFrameLayout(final FloatingWindow window, Context context) {
        super(context);
        host = window;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && host.listener != null) {
            host.listener.onAction();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
