package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

final class HideThenRunRunnable implements Runnable {
    final ScreenshotAnimationWindow owner;
    final Runnable next;

    HideThenRunRunnable(ScreenshotAnimationWindow owner, Runnable next) {
        this.owner = owner;
        this.next = next;
    }

    /**
     * Hides the window first. If next is non-null, PostRunnable is scheduled 50 ms later. With null next,
     * only the dismiss happens.
     */
    @Override
    public void run() {
        owner.hide();
        if (next != null)
            TaskRunner.postDelayed(new PostRunnable(this), 50);
    }
}
