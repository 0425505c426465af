/*
 * Runs on the dialog's feedback thread and passes the dialog's prepared content to sendFeedback.
 */
package com.talrario.screen.recorder.main.settings.feedback;

class SearchTextWatcher implements Runnable {
    final FeedbackDialog owner;

    SearchTextWatcher(final FeedbackDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sendFeedback(owner.content);
    }
}
