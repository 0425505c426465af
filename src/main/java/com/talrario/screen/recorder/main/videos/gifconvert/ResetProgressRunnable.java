/*
 * Sets the listener's progress view to zero and hides it, then tells the listener's callback it
 * was dismissed, in that order.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

class ResetProgressRunnable implements Runnable {

    final ConvertTaskListener listener;

    ResetProgressRunnable(ConvertTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.progressView.setProgress(0);
        listener.progressView.hide();
        listener.callback.onDismiss();
    }
}
