/*
 * Parses the intent into the activity on the running thread, then posts PrepareTask to the UI
 * thread, so setup always sees the parsed result.
 */
package com.talrario.screen.recorder.main.player;

import android.content.Intent;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

class IntentLoader implements Runnable {
    final PlayerActivity activity;
    final Intent intent;

    IntentLoader(PlayerActivity playerActivity, Intent intent) {
        this.activity = playerActivity;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.activity.parseIntent(this.intent);
        TaskRunner.runOnUiThread(new PrepareTask(this));
    }
}
