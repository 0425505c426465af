package com.talrario.screen.recorder.ui;

class ShowRunnable implements Runnable {
    final HeadsUpWindow owner;

    ShowRunnable(HeadsUpWindow window) {
        owner = window;
    }

    /**
     * Running it hides the owning HeadsUpWindow.
     */
    public void run() {
        owner.hide();
    }
}
