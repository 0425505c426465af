/*
 * Attaches a global layout listener to an anchor view's tree observer between start and stop. It
 * also keeps a delay, the listener to notify, and the orientation captured at start in
 * package-visible fields. The layout listener object is built with a reference to this watcher.
 */
package com.talrario.screen.recorder.main.videos.live;

import android.view.View;
import android.view.ViewTreeObserver;

public class LayoutChangeWatcher {

    int delay = 0;
    KeyboardListener listener;
	View anchorView;
    /**
     * One listener instance is created per watcher. Both start and stop pass this same object,
     * which lets removal find it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardVisibilityListener(this);
    int orientation;
    int previousHeight;


    public LayoutChangeWatcher(View anchorView) {
        this.anchorView = anchorView;
    }

    public void start() {
        start(0);
    }

    public void start(int delay) {
        this.delay = delay;
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The orientation is read once, when watching starts. Nothing in this class refreshes it
        // afterwards.
        orientation = anchorView.getResources().getConfiguration().orientation;
    }

    public void stop() {
        anchorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
