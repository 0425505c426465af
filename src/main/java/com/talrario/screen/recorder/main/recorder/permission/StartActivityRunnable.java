/*
 * Runnable that opens AudioErrorActivity from the stored context; the NEW_TASK flag lets it start
 * even when that context is not an activity.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.Context;
import android.content.Intent;

final class StartActivityRunnable implements Runnable {
    final Context context;

    StartActivityRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.context, AudioErrorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
