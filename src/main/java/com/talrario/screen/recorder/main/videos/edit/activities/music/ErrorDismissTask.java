package com.talrario.screen.recorder.main.videos.edit.activities.music;

/**
 * Runs on the UI thread after a player error. It tells the dialog's editor callback to cancel, if
 * one is set, and then dismisses the dialog.
 */
class ErrorDismissTask implements Runnable {
    final ErrorDialogListener errorDialogListener;

    ErrorDismissTask(ErrorDialogListener listener) {this.errorDialogListener = listener;}

    @Override
    public void run() {
        EditorCallback callback = this.errorDialogListener.dialog.listener;
        if (callback != null) {
            callback.onCancel();
        }

        this.errorDialogListener.dialog.dismiss();
    }
}
