package com.talrario.screen.recorder.ui;

class AutoHideRunnable implements Runnable {
    final HeadsUpWindow owner;

    AutoHideRunnable(HeadsUpWindow window) {
        owner = window;
    }

    /**
     * Running it hides the owning HeadsUpWindow.
     */
    public void run() {
        owner.hide();
    }
}
