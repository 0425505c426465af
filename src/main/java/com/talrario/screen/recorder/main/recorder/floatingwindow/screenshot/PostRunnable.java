/*
 * Runnable that invokes the next runnable held by the given HideThenRunRunnable.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

class PostRunnable implements Runnable {

    final HideThenRunRunnable task;

    PostRunnable(HideThenRunRunnable run) {
        task = run;
    }

    @Override
    public void run() {
        task.next.run();
    }
}
