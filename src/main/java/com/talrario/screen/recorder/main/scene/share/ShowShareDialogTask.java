/*
 * Runnable posted by ShareManager so that the share prompt opens after a delay, using the captured
 * context.
 */
package com.talrario.screen.recorder.main.scene.share;

import android.content.Context;

final class ShowShareDialogTask implements Runnable {

    final Context context;

    ShowShareDialogTask(Context c) {
        this.context = c;
    }

    @Override
    public void run() {
        ShareManager.showShareDialog(context);
    }
}
