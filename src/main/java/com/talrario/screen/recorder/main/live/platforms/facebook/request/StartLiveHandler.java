/*
 * Runs on the given looper. For any message, whatever its contents, it asks the starter's
 * FacebookApi to fetch thumbnails for the live info, reaching the starter through the completion
 * callback's owner.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StartLiveHandler extends Handler {
    final RequestCompletionCallback owner;

    StartLiveHandler(RequestCompletionCallback facebookPostCallback, Looper looper) {
        super(looper);
        this.owner = facebookPostCallback;
    }

    @Override
    public void handleMessage(Message message) {
        if (this.owner.owner.manager != null) {
            this.owner.owner.manager.fetchLiveThumbnails(this.owner.owner.liveInfo);
        }
    }
}
