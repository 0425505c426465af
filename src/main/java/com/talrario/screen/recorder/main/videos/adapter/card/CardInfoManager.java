/*
 * Starts loading the card list by wrapping the context and callback in a CardListLoadRunner and
 * running it through TaskRunner.runInBackground.
 */
package com.talrario.screen.recorder.main.videos.adapter.card;

import android.content.Context;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class CardInfoManager {
    public static void start(Context context, CardListCallback callback) {
        CardListLoadRunner runner = new CardListLoadRunner(context, callback);
        TaskRunner.runInBackground(runner);
    }
}
